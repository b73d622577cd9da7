/*
 * Generates a CMake-based C library project, with a base class that fixes the order of generation.
 * generateProject merges the default properties (project name, languages, standard) with
 * subclass-supplied extras, renders CMakeLists.txt from the subclass template, asks the subclass
 * to write its source files, and then links the directory as a CMake project. The library subclass
 * writes library.h and library.c from templates, adding a header guard value, and contributes the
 * library type from the shared settings.
 */
package com.jetbrains.cidr.cpp.cmake.projectWizard.generators

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VfsUtilCore
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle
import com.jetbrains.cidr.cpp.cmake.projectWizard.generators.settings.CMakeProjectSettings
import com.jetbrains.cidr.cpp.cmake.templates.CMakeProjectTemplateFactory
import com.jetbrains.cidr.cpp.cmake.templates.CommonCMakeTemplateConstants
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace
import com.jetbrains.cidr.lang.util.OCHeaderGuardUtil

import java.io.IOException
import java.util.Properties

class CMakeCLibraryProjectGenerator : CMakeAbstractCProjectGenerator() {
  override fun getName(): String {
    return CMakeCLionBundle.message("cmake.c.library.project.generator")
  }

  override fun getGroupOrder(): Int {
    // With C at 100, this evaluates to 101.
    return GroupOrders.C.order + 1
  }

  override fun getAdditionalProperties(): Map<String, Any> {
    // LinkedHashMap keeps insertion order, so putAll in generateProject copies the default project
    // file entry before the library type.
    val properties: MutableMap<String, Any> = LinkedHashMap<String, Any>()

    properties.put(CommonCMakeTemplateConstants.CMAKE_DEFAULT_PROJECT_FILE, SOURCE_FILE_NAME)

    val settings = cMakeProjectSettings
    if (settings != null) {
      properties.put(CommonCMakeTemplateConstants.CMAKE_LIBRARY_TYPE, settings.libraryTypeForCMake)
    }

    return properties
  }

  override fun getProjectTemplate(manager: FileTemplateManager): FileTemplate {
    return manager.getJ2eeTemplate(CMakeProjectTemplateFactory.CMakeListsTemplateForCLibraryName)
  }

  override fun addLibrarySettingsPanel(): Boolean {
    return true
  }

  @Throws(IOException::class)
  override fun createSourceFiles(project: Project, projectName: String, dir: VirtualFile): Array<VirtualFile> {
    val headerGuardName = OCHeaderGuardUtil.buildDefaultHeaderGuardName(HEADER_FILE_NAME, projectName)
    // getDefaultProjectProperties builds a fresh Properties on each call, so the header guard
    // entry never reaches the CMakeLists.txt properties.
    val projectProperties = withAdditionalProjectProperties(getDefaultProjectProperties(project), headerGuardName)

    // The header is created before the source; an IOException from either creation propagates,
    // leaving any file already written in place.
    return ArrayList<VirtualFile>().apply {
      add(createProjectFileWithContent(dir, HEADER_FILE_NAME, getHeaderContent(project, projectProperties)))
      add(createProjectFileWithContent(dir, SOURCE_FILE_NAME, getSourceContent(project, projectProperties)))
    }.toTypedArray()
  }

  private fun getHeaderContent(project: Project, projectProperties: Properties): String {
    return getTemplateContent(project, "c.library.h.txt", projectProperties)
  }

  private fun getSourceContent(project: Project, projectProperties: Properties): String {
    return getTemplateContent(project, "library.c.txt", projectProperties)
  }

  /**
   * The template is looked up by name on every call, and getText fills its variables from the
   * given properties.
   */
  private fun getTemplateContent(project: Project, templateName: String, projectProperties: Properties): String {
    val templateManager = FileTemplateManager.getInstance(project)
    val template = templateManager.getJ2eeTemplate(templateName)
    return template.getText(projectProperties)
  }

  /**
   * Mutates and returns the same instance rather than a copy.
   */
  private fun withAdditionalProjectProperties(properties: Properties, headerGuardName: String): Properties {
    properties.put(HEADER_GUARD_PROPERTY_NAME, headerGuardName)
    return properties
  }

  companion object {
    private const val SOURCE_FILE_NAME = "library.c"
    private const val HEADER_FILE_NAME = "library.h"

    private const val HEADER_GUARD_PROPERTY_NAME = "HEADER_GUARD"
  }
}

/**
 * Subclasses supply the name, ordering, extra properties, CMakeLists template and source files,
 * and generateProject calls them in a fixed order.
 */
abstract class CMakeAbstractCProjectGenerator {
  /**
   * One settings object per generator instance, read whenever properties are built.
   */
  val cMakeProjectSettings = CMakeProjectSettings()

  abstract fun getName(): String
  abstract fun getGroupOrder(): Int
  protected abstract fun getAdditionalProperties(): Map<String, Any>
  protected abstract fun getProjectTemplate(manager: FileTemplateManager): FileTemplate
  protected abstract fun createSourceFiles(project: Project, projectName: String, dir: VirtualFile): Array<VirtualFile>
  open fun addLibrarySettingsPanel() = false

  /**
   * Each call returns a new Properties, so callers may add entries without affecting each other.
   */
  protected fun getDefaultProjectProperties(project: Project) = Properties().apply {
    put("PROJECT_NAME", project.name)
    put("LANGUAGES", cMakeProjectSettings.enabledProjectLanguages)
    put("STANDARD", cMakeProjectSettings.languageVersionLineForCMake)
  }

  /**
   * The generator itself is passed as the requestor, and Kotlin's toByteArray encodes the content
   * as UTF-8.
   */
  protected fun createProjectFileWithContent(dir: VirtualFile, fileName: String, content: String) =
    dir.createChildData(this, fileName).apply { setBinaryContent(content.toByteArray()) }

  fun generateProject(project: Project, dir: VirtualFile) {
    // The extras are applied after the defaults, so an extra with the same key replaces the
    // default value.
    val properties = getDefaultProjectProperties(project).apply { putAll(getAdditionalProperties()) }
    createProjectFileWithContent(dir, "CMakeLists.txt", getProjectTemplate(FileTemplateManager.getInstance(project)).getText(properties))
    // The returned files are not used here, and the project name serves as projectName.
    createSourceFiles(project, project.name, dir)
    // Linking runs only after CMakeLists.txt and the sources exist in the directory.
    CMakeWorkspace.getInstance(project).linkCMakeProject(VfsUtilCore.virtualToIoFile(dir))
  }
}

enum class GroupOrders(val order: Int) {
  C(100)
}
