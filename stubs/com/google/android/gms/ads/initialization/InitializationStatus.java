// Stand-in for Google Mobile Ads' initialisation status: nothing to report.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
