/*
 * Binds the fragment_onboarding layout: inflate builds it, and bind checks that continueButton and
 * textViewOnboarding exist under the ConstraintLayout root, then stores all three views in final
 * fields. The field set matches the confidentiality binding, but the layout resource differs, so
 * each binding must be paired with its own layout.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class FragmentOnboardingBinding implements ViewBinding {
    public final Button continueButton;
    private final ConstraintLayout rootView;
    public final TextView textViewOnboarding;

    private FragmentOnboardingBinding(ConstraintLayout constraintLayout, Button button, TextView textView) {
        this.rootView = constraintLayout;
        this.continueButton = button;
        this.textViewOnboarding = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater only for layout params. The root is added afterward
        // when attachToParent is set, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_onboarding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentOnboardingBinding bind(View view) {
        // If textViewOnboarding is absent, the chain falls through with missingId already set to
        // it, and the exception text names that id.
        int missingId = R.id.continueButton;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.continueButton);
        if (button != null) {
            missingId = R.id.textViewOnboarding;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewOnboarding);
            if (textView != null) {
                return new FragmentOnboardingBinding((ConstraintLayout) view, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
