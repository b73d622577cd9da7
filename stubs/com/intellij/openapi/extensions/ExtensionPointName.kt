// Stand-in for IntelliJ's extension points, read from plugin.xml.
package com.intellij.openapi.extensions

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class ExtensionPointName<T>(private val myName: String) {
  val extensionList: List<T>
    get() = pluginElements(myName).map { Class.forName(it.getAttribute("implementation")).constructors[0].newInstance() as T }
}

fun pluginElements(tag: String): List<Element> {
  val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(ExtensionPointName::class.java.getResourceAsStream("/META-INF/plugin.xml")).getElementsByTagName(tag)
  return List(nodes.length) { nodes.item(it) as Element }
}
