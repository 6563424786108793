// Stand-in for the ad SDK's AdListener (the SDK is not served here): what the app's code calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
