/*
 * Wraps the inflated fragment_splash layout for the splash screen. inflate builds the view tree
 * and passes it to bind, which finds the ad view, the progress bar and the Yandex banner by id
 * under a ConstraintLayout root. The splash screen reads the progress and both banner slots
 * through these public fields. A missing view makes bind throw rather than return a partial
 * binding.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.solvara.ikev2.R;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class FragmentSplashBinding implements ViewBinding {
    public final AdView adView;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final BannerAdView yandexSmallAds;

    private FragmentSplashBinding(ConstraintLayout constraintLayout, AdView adView2, ProgressBar progressBar2, BannerAdView bannerAdView) {
        this.rootView = constraintLayout;
        this.adView = adView2;
        this.progressBar = progressBar2;
        this.yandexSmallAds = bannerAdView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated unattached and added to viewGroup only when attachToParent is true,
     * which then requires viewGroup to be non-null.
     */
    public static FragmentSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups nest in the order adView, progressBar, yandexSmallAds. For example, with only the
     * banner absent, the first two succeed and the message names yandexSmallAds.
     */
    public static FragmentSplashBinding bind(View view) {
        // missingId names the view about to be looked up, so the exception names the first one
        // not found.
        int missingId = R.id.adView;
        AdView adView2 = (AdView) ViewBindings.findChildViewById(view, R.id.adView);
        if (adView2 != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar2 != null) {
                missingId = R.id.yandexSmallAds;
                BannerAdView bannerAdView = (BannerAdView) ViewBindings.findChildViewById(view, R.id.yandexSmallAds);
                if (bannerAdView != null) {
                    // The cast assumes the layout's top element is a ConstraintLayout.
                    return new FragmentSplashBinding((ConstraintLayout) view, adView2, progressBar2, bannerAdView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
