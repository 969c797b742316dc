// Stand-in for Yandex Mobile Ads' load error.
package com.yandex.mobile.ads.common;

/**
 * Unlike the Yandex class, this stub has no getCode or getDescription; the values show only in
 * toString.
 */
public class AdRequestError {
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError(" + code + ", " + description + ")";
    }
}
