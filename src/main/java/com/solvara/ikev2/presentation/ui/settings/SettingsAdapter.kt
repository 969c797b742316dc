/*
 * Renders settings rows in a RecyclerView and passes row taps to a callback supplied by the
 * caller. Each holder shows the item's icon and title. Only the battery-ignore row type shows a
 * switch, bound to a stored preference. A tap on that row or its switch flips the preference
 * through changeBatteryData, which first sends an event that names the direction of the change.
 * Holders are recycled, so bindItem sets the switch visibility on every bind.
 */
package com.solvara.ikev2.presentation.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.solvara.ikev2.R
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.presentation.EventManager
import java.util.ArrayList

class SettingsAdapter(
    private val settingsList: ArrayList<SettingsData>,
    private val listener: (SettingsData) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_settings,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(settingsList[position])
        holder.itemView.setOnClickListener {
            // Indexes by the position captured at bind time, so the list must not change without a
            // matching adapter notification.
            listener(settingsList[position])
        }
    }

    override fun getItemCount(): Int = settingsList.size

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val settingsItemContainer = view.findViewById<ConstraintLayout>(R.id.settings_item_container)
        private val switchBatteryIgnore: SwitchMaterial = view.findViewById(R.id.switchBatteryIgnore)
        val image: ImageView = view.findViewById(R.id.image)
        private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)

        fun bindItem(item: SettingsData) {
            if (item.type == SettingsViewType.SWITCH_BATTERY_IGNORE) {
                val appSP = AppSharedPreferences(view.context)
                switchBatteryIgnore.visibility = VISIBLE
                switchBatteryIgnore.isChecked = appSP.prefIgnorePowerWhitelist
                // Flips the stored preference, then sets the switch to match it. The switch's own
                // listener skips this programmatic change because isPressed is false.
                settingsItemContainer.setOnClickListener {
                    changeBatteryData(appSP)
                    switchBatteryIgnore.isChecked = !switchBatteryIgnore.isChecked
                }
                // Only a real press on the switch updates the preference, so setting isChecked
                // during bind or from the container click never toggles it a second time.
                switchBatteryIgnore.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        changeBatteryData(appSP)
                    }
                }
            } else {
                switchBatteryIgnore.visibility = GONE
            }
            image.setImageResource(item.image)
            textViewTitle.text = item.title
        }

        private fun changeBatteryData(appSP: AppSharedPreferences) {
            // Example: if the stored value is true, this sends the disable event and then the
            // value becomes false.
            if (appSP.prefIgnorePowerWhitelist) {
                EventManager(view.context).sendEvent(
                    "disable_switch_battery_optimisation_from_settings_screen",
                    view.context.resources.configuration.locale.country
                )
            } else {
                EventManager(view.context).sendEvent(
                    "Enable_switch_battery_optimisation_from_settings_screen",
                    view.context.resources.configuration.locale.country
                )
            }
            appSP.prefIgnorePowerWhitelist = !appSP.prefIgnorePowerWhitelist
        }
    }
}
