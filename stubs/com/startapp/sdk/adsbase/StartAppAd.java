// Stand-in for the StartApp ad SDK's interstitial (an ad service, not rebuilt here): it loads and shows
// nothing, and tells a listener that its ad was displayed and then hidden, so that what the app credits
// on display runs.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adDisplayed(this);
        listener.adHidden(this);
    }
}
