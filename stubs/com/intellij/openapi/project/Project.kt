// Stand-in for IntelliJ's Project.
package com.intellij.openapi.project

import com.intellij.openapi.extensions.pluginElements
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import java.lang.reflect.Proxy

class Project(val basePath: String) {
  val name: String = File(basePath).name
  private val myServices = HashMap<Class<*>, Any>()

  @Synchronized
  fun <T : Any> getService(c: Class<T>): T = c.cast(myServices.getOrPut(c) { c.constructors[0].newInstance(this) })

  fun <L> syncPublisher(topic: Class<L>): L = topic.cast(Proxy.newProxyInstance(topic.classLoader, arrayOf(topic)) { _, method, args ->
    for (listener in pluginElements("listener").filter { it.getAttribute("topic") == topic.name }) {
      method.invoke(Class.forName(listener.getAttribute("class")).constructors[0].newInstance(this), *args.orEmpty())
    }
  })
}

/**
 * Never null here; IntelliJ's guessProjectDir may return null.
 */
fun Project.guessProjectDir() = VirtualFile(File(basePath))
