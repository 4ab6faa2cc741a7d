package com.zenvodor.utils

/**
 * SaveTest also builds the save folder from artName, so the test follows a rename.
 */
class Download
{
    companion object
    {
        // The folder under Downloads that saved pictures go to.
        const val artName = "My Name Art"
    }
}
