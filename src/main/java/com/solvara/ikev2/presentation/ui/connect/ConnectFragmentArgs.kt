/*
 * Carries the connect screen's navigation argument: a single boolean isShowAlert that defaults to
 * true. It converts that argument to and from a Bundle or a SavedStateHandle under the key
 * "isShowAlert".
 */
package com.solvara.ikev2.presentation.ui.connect

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConnectFragmentArgs(
  val isShowAlert: Boolean = true
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isShowAlert", this.isShowAlert)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isShowAlert", this.isShowAlert)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConnectFragmentArgs {
      bundle.setClassLoader(ConnectFragmentArgs::class.java.getClassLoader())
      val __isShowAlert : Boolean
      // A missing key yields the default true rather than an error.
      if (bundle.containsKey("isShowAlert")) {
        __isShowAlert = bundle.getBoolean("isShowAlert")
      } else {
        __isShowAlert = true
      }
      return ConnectFragmentArgs(__isShowAlert)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConnectFragmentArgs {
      val __isShowAlert : Boolean?
      if (savedStateHandle.contains("isShowAlert")) {
        __isShowAlert = savedStateHandle["isShowAlert"]
        // A key that is present but holds null is rejected, whereas a missing key falls back to
        // true.
        if (__isShowAlert == null) {
          throw IllegalArgumentException("Argument \"isShowAlert\" of type boolean does not support null values")
        }
      } else {
        __isShowAlert = true
      }
      return ConnectFragmentArgs(__isShowAlert)
    }
  }
}
