// Stand-in for the StartApp ad SDK's interstitial (an ad service, not rebuilt here): it shows nothing. An ad
// that loadAd() loaded can be shown once; a listener hears that it was displayed and then hidden, or, with no
// ad loaded, that it was not displayed.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    /**
     * Shows nothing, unlike StartApp's static showAd.
     */
    public static void showAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public void showAd() {
        loaded = false;
    }

    public void showAd(AdDisplayListener listener) {
        if (loaded) {
            loaded = false;
            listener.adDisplayed(this);
            listener.adHidden(this);
        } else {
            listener.adNotDisplayed(this);
        }
    }
}
