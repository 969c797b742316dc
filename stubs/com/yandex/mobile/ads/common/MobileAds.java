// Stand-in for Yandex Mobile Ads' MobileAds: an ad service that can't be had here. Initialisation
// completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    private static boolean logging;

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
