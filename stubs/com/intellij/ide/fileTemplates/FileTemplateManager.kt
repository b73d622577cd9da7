// Stand-in for IntelliJ's file templates.
package com.intellij.ide.fileTemplates

import com.intellij.openapi.project.Project
import java.util.Properties

class FileTemplate(private val myText: String) {
  /**
   * Plain ${key} replacement; IntelliJ renders templates with Velocity.
   */
  fun getText(properties: Properties) = properties.entries.fold(myText) { text, (key, value) -> text.replace("\${$key}", "$value") }
}

object FileTemplateManager {
  fun getInstance(project: Project) = this
  fun getJ2eeTemplate(name: String) = FileTemplate(javaClass.getResource("/fileTemplates/j2ee/$name.ft")!!.readText())
}
