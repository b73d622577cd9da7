/*
 * Keeps the text of a project's CMakeLists.txt as last loaded and reads targets from the
 * add_executable and add_library calls in it. linkCMakeProject must run first, since it sets the
 * file and that snapshot; before it, targets is empty and addFilesToTargets does nothing.
 * addFilesToTargets rewrites the file on disk and then relinks, so the snapshot and listeners
 * follow the new text.
 */
package com.jetbrains.cidr.cpp.cmake.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CMakeWorkspace(private val myProject: Project) {
  val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private lateinit var myListsFile: File
  private var myLoadedText: String? = null

  val isInitialized get() = myLoadedText != null

  /**
   * isInitialized is checked first because myListsFile is unset before linking. After a hand edit
   * that appends one space, this turns true.
   */
  val needsReload get() = isInitialized && myListsFile.readText() != myLoadedText

  val targets: Map<String, List<String>>
    get() = TARGET_CALL.findAll(myLoadedText.orEmpty()).associate { call -> call.words().let { it[0] to it.drop(1) } }

  fun linkCMakeProject(dir: File) {
    myListsFile = File(dir, "CMakeLists.txt")
    myLoadedText = myListsFile.readText()
    myProject.syncPublisher(CMakeWorkspaceListener::class.java).workspaceReloaded()
  }

  fun getTargetsFor(file: VirtualFile) = targets.filterValues { relativePath(file) in it }.keys

  fun addFilesToTargets(targetNames: Collection<String>, files: List<VirtualFile>) {
    if (!isInitialized) return
    myListsFile.writeText(TARGET_CALL.replace(myListsFile.readText()) { call ->
      if (call.words()[0] in targetNames) call.value.dropLast(1) + files.joinToString("") { " " + relativePath(it) } + ")" else call.value
    })
    linkCMakeProject(myListsFile.parentFile)
  }

  private fun relativePath(file: VirtualFile) = VfsUtilCore.virtualToIoFile(file).relativeTo(myListsFile.parentFile).path

  companion object {
    private val TARGET_CALL = Regex("add_(?:executable|library)\\(([^)]*)\\)")

    private fun MatchResult.words() = groupValues[1].trim().split(Regex("\\s+"))

    fun getInstance(project: Project): CMakeWorkspace = project.getService(CMakeWorkspace::class.java)

    suspend fun getInstanceAsync(project: Project) = getInstance(project)
  }
}

interface CMakeWorkspaceListener {
  fun workspaceReloaded()
}

object CMakeWorkspaceInitializationUtil {
  fun isCMakeWorkspaceInitialized(project: Project) = CMakeWorkspace.getInstance(project).isInitialized
}
