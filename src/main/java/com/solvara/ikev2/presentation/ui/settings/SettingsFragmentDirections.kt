/*
 * Provides the navigation action from settings to the connect screen. The companion factory wraps
 * isShowAlert, which defaults to true, in a private NavDirections. That object's arguments Bundle
 * carries the flag under the "isShowAlert" key for action_settingsFragment_connectFragment.
 */
package com.solvara.ikev2.presentation.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solvara.ikev2.R

class SettingsFragmentDirections private constructor() {
  private data class ActionSettingsFragmentConnectFragment(
    val isShowAlert: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_connectFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isShowAlert", this.isShowAlert)
        return result
      }
  }

  companion object {
    fun actionSettingsFragmentConnectFragment(isShowAlert: Boolean = true): NavDirections =
        ActionSettingsFragmentConnectFragment(isShowAlert)
  }
}
