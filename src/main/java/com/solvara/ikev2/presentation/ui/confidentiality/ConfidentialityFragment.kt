/*
 * Shows the screen and logs an open event that carries the device locale's country code. Its
 * continue button then moves on through the navigation graph.
 */
package com.solvara.ikev2.presentation.ui.confidentiality

import android.view.View
import androidx.navigation.fragment.findNavController
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentConfidentialityBinding
import com.solvara.ikev2.presentation.EventManager
import com.solvara.ikev2.presentation.base.BaseFragment

class ConfidentialityFragment : BaseFragment<FragmentConfidentialityBinding>(R.layout.fragment_confidentiality) {

    override fun initView() {

        // A fresh EventManager is built from the fragment's context each time the view is set up.
        with(EventManager(requireContext())) {

            // Данные об открытии окна
            val country = requireContext().resources.configuration.locale.country
            sendEvent("open_pp_screen_from_launch", country)

        }

        // Navigating by the bare action id sends no arguments, so no isShowAlert value goes along.
        binding.continueButton.setOnClickListener {
            findNavController()
                .navigate(R.id.action_onboardingFragment_confidentialityFragment)
        }
    }

    override fun initBinding(view: View): FragmentConfidentialityBinding = FragmentConfidentialityBinding.bind(view)
}
