package app.learn;

import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

public class NativeAdLoadListener implements d.b.b.a.a.n.k.b_2 {
    public final SignListFragment2 fragment;

    /**
     * Each ad goes into the activity's cache before insertion, so later resumes reuse it instead
     * of loading again.
     */
    @Override
    public void a(d.b.b.a.a.n.k nativeAd) {
        ((MainActivity) this.fragment.context).getNativeAds().add(nativeAd);
        if (!this.fragment.adLoader.a()) {
            this.fragment.insertAds();
        }
    }

    public NativeAdLoadListener(SignListFragment2 fragment2) {
        this.fragment = fragment2;
    }
}
