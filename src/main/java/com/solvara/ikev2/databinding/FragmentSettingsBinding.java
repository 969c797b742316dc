/*
 * Wraps the inflated fragment_settings layout for the settings screen. inflate builds the view
 * tree and hands it to bind, which looks up five child views by id in a fixed order and stores
 * them, with the ConstraintLayout root, in public final fields. Screens then reach each view
 * through these fields without calling findViewById themselves. If any child is absent, bind
 * throws instead of returning a partly filled binding.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.solvara.ikev2.R;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class FragmentSettingsBinding implements ViewBinding {
    public final AdView adView;
    public final ImageButton mainViewButton;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final TextView settingsLabel;
    public final BannerAdView yandexSmallAds;

    private FragmentSettingsBinding(ConstraintLayout constraintLayout, AdView adView2, ImageButton imageButton, RecyclerView recyclerView2, TextView textView, BannerAdView bannerAdView) {
        this.rootView = constraintLayout;
        this.adView = adView2;
        this.mainViewButton = imageButton;
        this.recyclerView = recyclerView2;
        this.settingsLabel = textView;
        this.yandexSmallAds = bannerAdView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated unattached; it is added to viewGroup afterwards only when
     * attachToParent is true, and that case requires a non-null viewGroup.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup runs only after the one before it succeeded, so the order adView,
     * mainViewButton, recyclerView, settingsLabel, yandexSmallAds decides which id is reported.
     * For example, if both recyclerView and settingsLabel are absent, the lookup stops at
     * recyclerView, and that is the id named.
     */
    public static FragmentSettingsBinding bind(View view) {
        // missingId names the view about to be looked up, so the exception names the first one
        // not found.
        int missingId = R.id.adView;
        AdView adView2 = (AdView) ViewBindings.findChildViewById(view, R.id.adView);
        if (adView2 != null) {
            missingId = R.id.mainViewButton;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.mainViewButton);
            if (imageButton != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView2 != null) {
                    missingId = R.id.settingsLabel;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.settingsLabel);
                    if (textView != null) {
                        missingId = R.id.yandexSmallAds;
                        BannerAdView bannerAdView = (BannerAdView) ViewBindings.findChildViewById(view, R.id.yandexSmallAds);
                        if (bannerAdView != null) {
                            // The cast requires the bound view itself to be a ConstraintLayout; a
                            // root of another type fails here with a ClassCastException rather
                            // than the missing-view message.
                            return new FragmentSettingsBinding((ConstraintLayout) view, adView2, imageButton, recyclerView2, textView, bannerAdView);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
