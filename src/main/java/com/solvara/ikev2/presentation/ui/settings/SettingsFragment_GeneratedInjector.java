package com.solvara.ikev2.presentation.ui.settings;

/**
 * Generated entry point for injecting a {@link SettingsFragment}.
 */
public interface SettingsFragment_GeneratedInjector {
  /**
   * Called by the injection framework to populate the fragment's injected fields before they are
   * used.
   */
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
