/*
 * Ad-load failure callback that has the fragment insert whichever native ads did load, once its
 * loader has stopped loading.
 */
package app.learn;

import com.google.android.gms.ads.AdListener;

public class AdFailureListener extends AdListener {
    public final SignListFragment2 fragment;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!this.fragment.adLoader.isLoading()) {
            this.fragment.insertAds();
        }
    }

    public AdFailureListener(SignListFragment2 fragment) {
        this.fragment = fragment;
    }
}
