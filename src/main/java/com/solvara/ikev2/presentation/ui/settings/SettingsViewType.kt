/*
 * Names each kind of settings row that SettingsFragment's tap handler branches on.
 */
package com.solvara.ikev2.presentation.ui.settings

enum class SettingsViewType {
    SWITCH_BATTERY_IGNORE,
    PP,
    TOU,
    SUPPORT,
    IPINFO,
    INTERNETSPEEDCHECK,
    SENDADVICE
}
