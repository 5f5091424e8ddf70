/*
 * Plain stand-in for the AppLovin ad SDK, which is not served here and is not rebuilt: starting it does nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
