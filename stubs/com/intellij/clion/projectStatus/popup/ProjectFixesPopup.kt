// Stand-in for CLion's project fixes popup.
package com.intellij.clion.projectStatus.popup

import com.intellij.openapi.actionSystem.*

fun AnAction.asProjectFixAction(id: String, text: String? = null): AnAction = object : AnAction(text ?: this.text) {
  override fun actionPerformed(e: AnActionEvent) = this@asProjectFixAction.actionPerformed(e)
}

object ProjectFixesPopup {
  fun createActionGroup(actions: List<AnAction>, popup: Boolean, text: String, searchable: Boolean) = AnAction(text, actions)
}
