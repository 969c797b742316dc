/*
 * Shows servers as rows with an image, a name and a connection-state label, and passes row taps to
 * a callback. Callers report one server's state through changeStatusServerItem, which sets the
 * state on the shared Server objects and resets every other one to DISABLED. It then redraws the
 * list, and bindItem turns each server's connectionStatus into label text, colour and check-mark
 * visibility.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvara.ikev2.R
import com.solvara.ikev2.domain.model.Server
import org.strongswan.android.logic.VpnStateService.State

class VPNCountriesAdapter(
    private var countryList: ArrayList<Server>,
    private val clickOnServerItem: (Server) -> Unit
) : RecyclerView.Adapter<VPNCountriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_countries, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(countryList[position])
        // The listener is replaced on every bind, so a tap reports the server at the position
        // bound last.
        holder.itemView.setOnClickListener { clickOnServerItem(countryList[position]) }
    }

    override fun getItemCount(): Int = countryList.size

    fun changeStatusServerItem(country: Server?, status: State) {
        // A null server is ignored, and all states stay unchanged.
        country ?: return
        countryList.forEach {
            // Matching uses Server equality. For example, with three servers and the second passed
            // as CONNECTING, the states become DISABLED, CONNECTING, DISABLED.
            if (it == country) {
                it.connectionStatus = status
            } else {
                it.connectionStatus = State.DISABLED
            }
        }
        // States are changed in place on the items, so every row must be rebound to show them.
        notifyDataSetChanged()
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val countryImage: ImageView = view.findViewById(R.id.country_image)
        val countryName: TextView = view.findViewById(R.id.country_name)
        val imageViewSuccessCheck: ImageView = view.findViewById(R.id.imageViewSuccessCheck)
        val textViewConnect: TextView = view.findViewById(R.id.textViewConnect)
        val spacer: Space = view.findViewById(R.id.spacer)

        /**
         * Every branch sets the text, colour and both visibilities because holders are recycled,
         * and values left over from an earlier row would otherwise remain.
         */
        fun bindItem(item: Server) {
            this.countryName.text = item.country
            Glide.with(view.context).load(item.countyImage).into(this.countryImage)
            when (item.connectionStatus) {
                State.CONNECTED -> {
                    imageViewSuccessCheck.visibility = View.VISIBLE
                    spacer.visibility = View.VISIBLE
                    textViewConnect.text = "Connected"
                    textViewConnect.setTextColor(Color.parseColor("#2096A5"))
                }
                State.CONNECTING -> {
                    textViewConnect.text = "Connecting..."
                    imageViewSuccessCheck.visibility = View.GONE
                    spacer.visibility = View.GONE
                    textViewConnect.setTextColor(Color.BLACK)
                }
                State.DISCONNECTING -> {
                    textViewConnect.text = "Disconnecting..."
                    imageViewSuccessCheck.visibility = View.GONE
                    spacer.visibility = View.GONE
                    textViewConnect.setTextColor(Color.BLACK)
                }
                else -> {
                    textViewConnect.text = "Tap to connect"
                    imageViewSuccessCheck.visibility = View.GONE
                    spacer.visibility = View.GONE
                    textViewConnect.setTextColor(Color.BLACK)
                }
            }
        }

    }
}
