// Stand-in for IntelliJ's actions and their data context.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

typealias DataContext = Map<String, Any?>

class DataKey<T>(private val myName: String) {
  fun getData(dataContext: DataContext) = dataContext[myName] as T?
}

object CommonDataKeys {
  val PROJECT = DataKey<Project>("project")
  val VIRTUAL_FILE = DataKey<VirtualFile>("file")
}

class AnActionEvent(val dataContext: DataContext) {
  val project get() = CommonDataKeys.PROJECT.getData(dataContext)
}

/**
 * Any action has children here; in IntelliJ only ActionGroup does.
 */
open class AnAction(val text: String? = null, val children: List<AnAction> = listOf()) {
  open fun actionPerformed(e: AnActionEvent) {}
}
