/*
 * Holds the language version and library type for a new C project and renders them as CMake text.
 */
package com.jetbrains.cidr.cpp.cmake.projectWizard.generators.settings;

import org.jetbrains.annotations.NotNull;

public class CMakeProjectSettings {
  protected String languageVersion = "C11";
  private String myLibraryType = "static";

  public @NotNull String getEnabledProjectLanguages() {
    return "C";
  }

  public @NotNull String getLanguageVersionLineForCMake() {
    return "set(CMAKE_C_STANDARD " + getLanguageVersion() + ")\n";
  }

  public @NotNull String getLanguageVersion() {
    // Drops the first character, so the default "C11" gives "11"; an empty or null value throws.
    return languageVersion.substring(1);
  }

  public void setLanguageVersion(String languageVersion) {
    this.languageVersion = languageVersion;
  }

  public @NotNull String getLibraryTypeForCMake() {
    // For example, "shared" becomes "SHARED".
    return myLibraryType.toUpperCase();
  }

  public void setLibraryType(String libraryType) {
    myLibraryType = libraryType;
  }
}
