package com.solvara.ikev2.presentation.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's screens: the user's uid, once a screen knows it.
 */
class ShareViewModel : ViewModel() {
    /**
     * Starts with no value, so observers get nothing until a screen sets the uid.
     */
    val userLiveData = MutableLiveData<String>()
}
