// Stand-in for IntelliJ's navigation: prints the opened file.
package com.intellij.ide.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

fun interface Navigatable {
  fun navigate(requestFocus: Boolean)
}

object PsiNavigationSupport {
  fun getInstance() = this
  fun createNavigatable(project: Project, file: VirtualFile, offset: Int) = Navigatable { println("Opened " + file.path) }
}
