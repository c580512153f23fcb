/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry here): nothing is
 * initialised.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
