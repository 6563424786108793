/*
 * Callback for each loaded native ad: stores the ad in MainActivity's shared ad list and, once the
 * loader has stopped loading, asks the fragment to place the collected ads into its list.
 */
package app.learn;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SignListFragment2 fragment;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        ((MainActivity) this.fragment.context).getNativeAds().add(nativeAd);
        if (!this.fragment.adLoader.isLoading()) {
            this.fragment.insertAds();
        }
    }

    public NativeAdLoadListener(SignListFragment2 fragment) {
        this.fragment = fragment;
    }
}
