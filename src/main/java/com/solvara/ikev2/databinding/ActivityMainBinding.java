/*
 * Wraps the inflated activity_main layout, whose single root is a FragmentContainerView. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent only when asked,
 * and pass the view to bind, which wraps it.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.solvara.ikev2.R;

public final class ActivityMainBinding implements ViewBinding {
    private final FragmentContainerView rootView;

    private ActivityMainBinding(FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FragmentContainerView getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches by itself, so inflate returns the layout's root rather than the
     * parent. Passing attachToParent true needs a non-null viewGroup, since the view is then added
     * to it by hand.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityMainBinding bind(View view) {
        // The layout is the nav host alone, so there is no child to look up; the cast requires
        // its root to be a FragmentContainerView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityMainBinding((FragmentContainerView) view);
    }
}
