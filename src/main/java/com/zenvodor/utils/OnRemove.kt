/*
 * Declares removeBorder, a single callback that takes nothing and returns nothing.
 */
package com.zenvodor.utils

interface OnRemove
{
    fun removeBorder()
}
