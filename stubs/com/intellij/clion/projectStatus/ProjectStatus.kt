// Stand-in for CLion's project status widget.
package com.intellij.clion.projectStatus

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.runBlocking

class ProjectStatus(val text: String, val fix: AnAction?)

interface ProjectStatusAndFixesProvider {
  suspend fun getStatus(project: Project, file: VirtualFile?): ProjectStatus?
}

suspend fun getStatus(project: Project, file: VirtualFile?) =
  ExtensionPointName<ProjectStatusAndFixesProvider>("projectStatusProvider").extensionList.firstNotNullOfOrNull { it.getStatus(project, file) }

fun updateStatus(project: Project, file: VirtualFile? = null) = runBlocking {
  val status = getStatus(project, file)
  println("Status: " + (status?.text ?: "OK"))
  status?.fix?.run { println("Fix: $text"); children.forEachIndexed { i, fix -> println("  $i: " + fix.text) } }
}
