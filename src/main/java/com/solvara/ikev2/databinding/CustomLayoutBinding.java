/*
 * Binds the custom_layout tree, a FrameLayout root holding the text views btnNo and btnYes plus a
 * title text view, to typed fields. inflate creates the layout and hands its root to bind, which
 * looks up each child by id and only then builds the object. A returned binding therefore always
 * holds all four views.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class CustomLayoutBinding implements ViewBinding {
    public final TextView btnNo;
    public final TextView btnYes;
    private final FrameLayout rootView;
    public final TextView tvTitle;

    private CustomLayoutBinding(FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = frameLayout;
        this.btnNo = textView;
        this.btnYes = textView2;
        this.tvTitle = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CustomLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CustomLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup with attach false gives the root layout params suited to
        // that parent but still returns the root. Attaching is left to the next step, which needs
        // a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.custom_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CustomLayoutBinding bind(View view) {
        // missingId moves ahead of each lookup. For example, with btn_no found but btn_yes absent,
        // the exception names btn_yes, and tvTitle is never checked.
        int missingId = R.id.btn_no;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_no);
        if (textView != null) {
            missingId = R.id.btn_yes;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.btn_yes);
            if (textView2 != null) {
                missingId = R.id.tvTitle;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (textView3 != null) {
                    return new CustomLayoutBinding((FrameLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
