// Stand-in for Yandex Mobile Ads' banner size.
package com.yandex.mobile.ads.banner;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize stickySize(int width) {
        return new AdSize(width);
    }
}
