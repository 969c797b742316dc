/*
 * Wraps the fragment_confidentiality layout in a typed binding; its ConstraintLayout root holds a
 * continue button and a text view. The inflate overloads create the view tree and pass it to bind,
 * which finds both children by id before building the object. Callers then use the public fields
 * instead of repeated view lookups.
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

public final class FragmentConfidentialityBinding implements ViewBinding {
    public final Button continueButton;
    private final ConstraintLayout rootView;
    public final TextView textViewOnboarding;

    private FragmentConfidentialityBinding(ConstraintLayout constraintLayout, Button button, TextView textView) {
        this.rootView = constraintLayout;
        this.continueButton = button;
        this.textViewOnboarding = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentConfidentialityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup with attach false gives the root layout params suited to that parent while
     * returning the root itself. addView then attaches it by hand, which needs viewGroup to be
     * non-null when attachToParent is true.
     */
    public static FragmentConfidentialityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_confidentiality, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentConfidentialityBinding bind(View view) {
        // missingId follows the lookup in progress, so a missing continueButton is reported before
        // textViewOnboarding is even checked.
        int missingId = R.id.continueButton;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.continueButton);
        if (button != null) {
            missingId = R.id.textViewOnboarding;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewOnboarding);
            if (textView != null) {
                return new FragmentConfidentialityBinding((ConstraintLayout) view, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
