// Stand-in for IntelliJ's Disposable.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
