/*
 * Holds one process-wide PreferenceHelper, which must be assigned before it is first read.
 */
package com.zenvodor.utils

class ApplicationSettings {
  
   companion object {

      lateinit var appPreference: PreferenceHelper
   }
}
