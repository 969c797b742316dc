/*
 * Holds the fields of one row shown in the settings list.
 */
package com.solvara.ikev2.presentation.ui.settings

data class SettingsData(var image : Int, var title: String, var subTitle : String, var type : SettingsViewType, var eventKey : String )
