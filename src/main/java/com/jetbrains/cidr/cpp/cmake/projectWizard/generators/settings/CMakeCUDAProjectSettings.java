/*
 * Supplies CUDA values to the CMake project settings: the language name to enable and a
 * set(CMAKE_CUDA_STANDARD ...) line built from the chosen version.
 */
package com.jetbrains.cidr.cpp.cmake.projectWizard.generators.settings;

import com.jetbrains.cmake.completion.CMakeRecognizedCPPLanguageStandard;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CMakeCUDAProjectSettings extends CMakeProjectSettings {

  @Override
  public @NotNull String getEnabledProjectLanguages() {
    return "CUDA";
  }

  @Override
  public @NotNull @NonNls String getLanguageVersionLineForCMake() {
    // Calls getLanguageVersion, so the written standard is the value after fromDisplayString, not
    // the raw languageVersion field.
    return "set(CMAKE_CUDA_STANDARD " + getLanguageVersion() + ")\n";
  }

  @Override
  public @NotNull String getLanguageVersion() {
    return CMakeRecognizedCPPLanguageStandard.fromDisplayString(languageVersion);
  }
}
