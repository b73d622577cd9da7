// Stand-in for IntelliJ's DialogWrapper: no window, OK where enabled.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent

abstract class DialogWrapper(project: Project?) {
  var exitCode = -1
  protected abstract fun createCenterPanel(): JComponent?
  protected fun init() {}
  protected open fun isOKActionEnabled() = true
  protected open fun doOKAction() { exitCode = OK_EXIT_CODE }
  /**
   * Prints the text; IntelliJ shows it inside the dialog.
   */
  protected fun setErrorText(text: String?) = println(text)

  fun show() {
    createCenterPanel()
    if (isOKActionEnabled()) doOKAction()
  }

  companion object {
    const val OK_EXIT_CODE = 0
  }
}
