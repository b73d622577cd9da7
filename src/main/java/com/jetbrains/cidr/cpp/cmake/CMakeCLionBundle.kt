/*
 * Looks up localized strings for the CMake integration by key in the messages.CMakeCLionBundle
 * resource bundle and fills in any given parameters.
 */
package com.jetbrains.cidr.cpp.cmake

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CMakeCLionBundle"

@NonNls
internal object CMakeCLionBundle {

    private var instance: DynamicBundle = DynamicBundle(CMakeCLionBundle::class.java, BUNDLE)

    @Nls
    fun message(
        @PropertyKey(resourceBundle = BUNDLE) key: String,
        vararg params: Any
    ): String {
        // The spread operator passes each parameter as its own format argument, not as a single
        // array.
        return instance.getMessage(key, *params)
    }
}
