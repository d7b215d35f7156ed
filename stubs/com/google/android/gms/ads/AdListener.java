// Stand-in for the ads SDK's ad listener, not the real SDK: the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
