/*
 * Gives typed access to the seventeen required children of the fragment_connect layout and to its
 * ConstraintLayout root. Either inflate overload builds the layout and passes the root to bind,
 * which resolves each child by id in a fixed order. The binding is built only when every lookup
 * succeeds. The first absent id stops the chain and is reported in a NullPointerException, so a
 * partly bound instance is never returned. Callers then read views through the public final fields
 * and the root through getRoot.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.solvara.ikev2.R;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class FragmentConnectBinding implements ViewBinding {
    /**
     * The layout carries banners from two ad libraries: this Google Mobile Ads AdView and the
     * BannerAdView in yandexSmallAds. bind requires both, so removing either from the layout makes
     * binding throw.
     */
    public final AdView adView;
    public final ImageButton btnConnect;
    /**
     * These two children are held as plain View, so they may be any view class in the layout; bind
     * applies no cast to them.
     */
    public final View bottomTapToConnectView;
    public final View bottomView;
    public final TextView connectStatus;
    public final RecyclerView countriesRecyclerView;
    public final ImageView imageViewBackgroundCountries;
    public final ImageView imageViewSuccessCheck;
    public final LinearLayout linearLayoutAnyCountry;
    public final LinearLayout loaderContainer;
    public final LottieAnimationView loadingAnimationLottie;
    public final ImageButton mainViewButton;
    private final ConstraintLayout rootView;
    public final ImageButton settingsViewButton;
    public final Space spacer;
    public final TextView textView2;
    public final TextView textViewAnyCountry;
    public final BannerAdView yandexSmallAds;

    /**
     * Arguments are positional, and bind passes them in the same order as its lookups, so a change
     * here needs the same change there. Several share a type (three ImageButtons, three TextViews,
     * two ImageViews, two LinearLayouts, two plain Views), so a swapped pair still compiles but
     * wires the wrong view into a field.
     */
    private FragmentConnectBinding(ConstraintLayout constraintLayout, AdView adView2, View view, View view2, ImageButton imageButton, TextView textView, RecyclerView recyclerView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, LottieAnimationView lottieAnimationView, ImageButton imageButton2, ImageButton imageButton3, Space space, TextView textView2, TextView textView3, BannerAdView bannerAdView) {
        this.rootView = constraintLayout;
        this.adView = adView2;
        this.bottomTapToConnectView = view;
        this.bottomView = view2;
        this.btnConnect = imageButton;
        this.connectStatus = textView;
        this.countriesRecyclerView = recyclerView;
        this.imageViewBackgroundCountries = imageView;
        this.imageViewSuccessCheck = imageView2;
        this.linearLayoutAnyCountry = linearLayout;
        this.loaderContainer = linearLayout2;
        this.loadingAnimationLottie = lottieAnimationView;
        this.mainViewButton = imageButton2;
        this.settingsViewButton = imageButton3;
        this.spacer = space;
        this.textView2 = textView2;
        this.textViewAnyCountry = textView3;
        this.yandexSmallAds = bannerAdView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout params from the layout file are not resolved against any
     * container, and nothing is attached.
     */
    public static FragmentConnectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with viewGroup as parent but attach false lets the root pick up layout params
     * matching that parent while the call still returns the root, not the parent. addView then
     * attaches it only on request, which needs a non-null viewGroup.
     */
    public static FragmentConnectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_connect, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in the same order the constructor takes its views. Each nested check moves on
     * only after the previous child is found, so the id reported on failure depends on this order.
     */
    public static FragmentConnectBinding bind(View view) {
        // missingId is updated just before each lookup, so it holds the id being sought when the
        // chain stops. For example, if adView through connectStatus are found but
        // countriesRecyclerView is not, the message names countriesRecyclerView even if later ids
        // are absent too.
        int missingId = R.id.adView;
        AdView adView2 = (AdView) ViewBindings.findChildViewById(view, R.id.adView);
        if (adView2 != null) {
            missingId = R.id.bottomTapToConnectView;
            View bottomTapToConnect = ViewBindings.findChildViewById(view, R.id.bottomTapToConnectView);
            if (bottomTapToConnect != null) {
                missingId = R.id.bottomView;
                View bottom = ViewBindings.findChildViewById(view, R.id.bottomView);
                if (bottom != null) {
                    missingId = R.id.btnConnect;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnConnect);
                    if (imageButton != null) {
                        missingId = R.id.connectStatus;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.connectStatus);
                        if (textView != null) {
                            missingId = R.id.countriesRecyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.countriesRecyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.imageViewBackgroundCountries;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewBackgroundCountries);
                                if (imageView != null) {
                                    missingId = R.id.imageViewSuccessCheck;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewSuccessCheck);
                                    if (imageView2 != null) {
                                        missingId = R.id.linearLayoutAnyCountry;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayoutAnyCountry);
                                        if (linearLayout != null) {
                                            missingId = R.id.loaderContainer;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loaderContainer);
                                            if (linearLayout2 != null) {
                                                missingId = R.id.loadingAnimationLottie;
                                                // Each result is cast to the type its field
                                                // declares. A child with the right id but another
                                                // class fails with ClassCastException rather than
                                                // the missing-view error.
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.loadingAnimationLottie);
                                                if (lottieAnimationView != null) {
                                                    missingId = R.id.mainViewButton;
                                                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.mainViewButton);
                                                    if (imageButton2 != null) {
                                                        missingId = R.id.settingsViewButton;
                                                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, R.id.settingsViewButton);
                                                        if (imageButton3 != null) {
                                                            missingId = R.id.spacer;
                                                            Space space = (Space) ViewBindings.findChildViewById(view, R.id.spacer);
                                                            if (space != null) {
                                                                missingId = R.id.textView2;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                                                                if (textView2 != null) {
                                                                    missingId = R.id.textViewAnyCountry;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewAnyCountry);
                                                                    if (textView3 != null) {
                                                                        missingId = R.id.yandexSmallAds;
                                                                        BannerAdView bannerAdView = (BannerAdView) ViewBindings.findChildViewById(view, R.id.yandexSmallAds);
                                                                        if (bannerAdView != null) {
                                                                            // This is reached only when all seventeen lookups
                                                                            // are non-null. The root itself must be a
                                                                            // ConstraintLayout, or this cast throws.
                                                                            return new FragmentConnectBinding((ConstraintLayout) view, adView2, bottomTapToConnect, bottom, imageButton, textView, recyclerView, imageView, imageView2, linearLayout, linearLayout2, lottieAnimationView, imageButton2, imageButton3, space, textView2, textView3, bannerAdView);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // shows a readable id instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
