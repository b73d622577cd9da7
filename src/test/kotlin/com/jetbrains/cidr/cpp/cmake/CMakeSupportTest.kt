/*
 * Runs the stubbed IDE end to end. type writes its lines to standard input, calls main on a temp
 * directory and returns what main printed, and each test checks that output and the files written.
 * main builds a new Project per call, so workspace state does not carry between type calls.
 */
package com.jetbrains.cidr.cpp.cmake

import com.intellij.clion.projectStatus.getStatus
import com.intellij.idea.main
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace
import java.io.*
import kotlin.io.path.createTempDirectory
import kotlinx.coroutines.runBlocking
import kotlin.test.*

class CMakeSupportTest {
  private val dir = createTempDirectory().toFile()
  private val lists = dir.resolve("CMakeLists.txt")

  private fun type(vararg lines: String): String {
    val out = ByteArrayOutputStream()
    System.setOut(PrintStream(out))
    System.setIn(lines.joinToString("\n").byteInputStream())
    main(arrayOf("$dir"))
    return "$out"
  }

  @Test
  fun createListsForSources() {
    type("fix 1")
    assertFalse(lists.exists())
    dir.resolve("a.cpp").createNewFile()
    dir.resolve("b.c").createNewFile()
    assertEquals("Status: OK\nOpened $lists\n", type("fix 1"))
    assertContains(lists.readText(), "add_executable(${dir.name} a.cpp b.c)")
  }

  @Test
  fun newCLibraryProject() {
    assertEquals("C Library\nStatus: OK\n", type("new-project C17 shared"))
    // "C17" reaches CMake as 17 once its first character is dropped, and "shared" is upper-cased
    // to SHARED.
    assertContains(lists.readText(), "C_STANDARD 17)\n\nadd_library(${dir.name} SHARED library.c)")
    assertContains(dir.resolve("library.h").readText(), "#define ${dir.name.uppercase()}_LIBRARY_H")
  }

  @Test
  fun cudaSettings() = assertEquals("CUDA\nset(CMAKE_CUDA_STANDARD 20)\n", type("cuda C++20"))

  @Test
  fun sampleWithTips() {
    type("sample")
    assertContains(dir.resolve("main.cpp").readText(), "// TIP See the CLion help for more.")
  }

  @Test
  fun statusAndFixes() {
    lists.writeText("add_executable(a)")
    // Both lines run in one main call. The second names x.c, which becomes the event's file and is
    // appended to target a.
    type("fix", "fix 0 x.c")
    assertEquals("add_executable(a x.c)", lists.readText())
    lists.renameTo(dir.resolve("s").apply { mkdir() }.resolve(lists.name))
    assertEquals("Status: OK\n", type("fix 0 s/CMakeLists.txt"))
  }

  @Test
  fun handEditAsksForReload() = runBlocking {
    lists.writeText("add_executable(a)")
    val project = Project("$dir")
    CMakeWorkspace.getInstance(project).linkCMakeProject(dir)
    // One appended space makes the disk text differ from the loaded snapshot.
    lists.appendText(" ")
    assertEquals("CMake project needs to be reloaded", getStatus(project, null)?.text)
  }
}
