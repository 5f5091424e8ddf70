/*
 * Plain stand-in for the InMobi mediation adapter of the ad SDK, which is not served here and is not rebuilt: the
 * GDPR consent it is given goes nowhere.
 */
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {

    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
