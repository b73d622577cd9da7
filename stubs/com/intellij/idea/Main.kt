// Stand-in for CLion: opens a folder as a project and reads typed user actions.
package com.intellij.idea

import com.intellij.clion.projectStatus.*
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.*
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.cpp.cmake.projectWizard.generators.*
import com.jetbrains.cidr.cpp.cmake.projectWizard.generators.settings.CMakeCUDAProjectSettings
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace
import java.io.File
import kotlinx.coroutines.*

fun main(args: Array<String>) {
  val project = Project(File(args[0]).absolutePath)
  System.`in`.reader().forEachLine { line ->
    val words = line.split(" ")
    val file = words.drop(1).lastOrNull { it.toIntOrNull() == null }?.let { VirtualFile(File(project.basePath, it)) }
    runBlocking {
      when (words[0]) {
        "status" -> updateStatus(project, file)
        "fix" -> getStatus(project, file)?.fix?.run { (children.getOrNull(words.getOrNull(1)?.toIntOrNull() ?: 0) ?: this).actionPerformed(AnActionEvent(mapOf("project" to project, "file" to file))) }
        "new-project" -> ExtensionPointName<CMakeAbstractCProjectGenerator>("directoryProjectGenerator").extensionList[0].run {
          println(getName())
          words.getOrNull(1)?.let(cMakeProjectSettings::setLanguageVersion)
          if (addLibrarySettingsPanel()) words.getOrNull(2)?.let(cMakeProjectSettings::setLibraryType)
          generateProject(project, project.guessProjectDir())
        }
        "cuda" -> CMakeCUDAProjectSettings().run { setLanguageVersion(words[1]); print(enabledProjectLanguages + "\n" + languageVersionLineForCMake) }
        "sample" -> File(project.basePath, "main.cpp").writeText(CLionSampleWithOnboardingTips.generateSampleWithOnboardingTips(project))
      }
      CMakeWorkspace.getInstance(project).coroutineScope.coroutineContext.job.children.forEach { it.join() }
    }
  }
}
