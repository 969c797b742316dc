/*
 * Shows the onboarding screen. On setup it sends an "open_preview_text_screen" event tagged with
 * the locale's country code, and wires the continue button to go to the confidentiality screen.
 * When the country is "RU" it also swaps the onboarding text for a built-in Russian message; every
 * other country keeps the text from the layout.
 */
package com.solvara.ikev2.presentation.ui.onboarding

import android.view.View
import androidx.navigation.fragment.findNavController
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentOnboardingBinding
import com.solvara.ikev2.presentation.EventManager
import com.solvara.ikev2.presentation.base.BaseFragment

class OnboardingFragment :
    BaseFragment<FragmentOnboardingBinding>(R.layout.fragment_onboarding) {

    /**
     * Wraps the given view in the generated binding instead of inflating a new one.
     */
    override fun initBinding(view: View) = FragmentOnboardingBinding.bind(view)

    override fun initView() {
        EventManager(requireContext()).sendEvent(
            "open_preview_text_screen",
            requireContext().resources.configuration.locale.country
        )
        binding.continueButton.setOnClickListener {
            // Navigates by the raw action id; OnboardingFragmentDirections builds the same action
            // as a NavDirections object.
            findNavController().navigate(R.id.action_onboardingFragment_confidentialityFragment)
        }
        // This reads the same locale country that the event above sends.
        val countryCode = resources.configuration.locale.country
        // The text changes only on an exact "RU" match, because no other branch exists and the
        // layout text stays as it is.
        when (countryCode) {
            "RU" -> {
                binding.textViewOnboarding.text = "Привет!" +
                        "\n\nПриложение SafetyX VPN использует только собственные, и поэтому надежные сервера. Мы убеждены, что большое количество используемых серверов мешает стабильной работе VPN-приложений. Именно поэтому мы сосредоточились на нескольких наиболее надежных, которые мы сможем поддерживать без сбоев.\n" +
                        "\nМы не храним и не собираем данные о твоей онлайн-активности в Интернете.\n" +
                        "\nSafetyX VPN все еще находится в разработке. Мы стараемся сделать наше приложение лучше с каждой новой версией, поэтому нам очень важно мнение наших пользователей." +
                        "Если у тебя возникла какая-либо проблема, мы очень просим рассказать нам об этом. Это можно сделать, нажав на кнопку \"Support\" в настройках приложения.\n" +
                        "\nЕсли у тебя есть идеи по улучшению нашего приложения, мы также просим рассказать нам об этом. Возможно тебе не хватает текущих серверов или какая-то функция работает не верно. Это можно сделать, нажав на кнопку \"Send idea\" в настройках приложения.\n" +
                        "\nМы будем очень рады исправить любые возникшие ошибки.\n" +
                        "\nС уважением, команда SafetyX"
            }
        }
    }
}
