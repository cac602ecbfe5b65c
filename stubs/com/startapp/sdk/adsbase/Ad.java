// Stand-in for the StartApp ad SDK's ad type (an ad service, not rebuilt here).
package com.startapp.sdk.adsbase;

public class Ad {
}
