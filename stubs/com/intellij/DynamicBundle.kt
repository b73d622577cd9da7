// Stand-in for IntelliJ's DynamicBundle.
package com.intellij

import java.text.MessageFormat
import java.util.*

class DynamicBundle(owner: Class<*>, path: String) {
  // Always Locale.ROOT, unlike IntelliJ's locale-aware bundle.
  private val myBundle = ResourceBundle.getBundle(path, Locale.ROOT, owner.classLoader)
  fun getMessage(key: String, vararg params: Any): String = MessageFormat.format(myBundle.getString(key), *params)
}
