// Stand-in for IntelliJ's NlsContexts.
package com.intellij.openapi.util

class NlsContexts {
  @Target(AnnotationTarget.TYPE)
  annotation class DetailedDescription
}
