package app.learn;

public class AdFailureListener extends d.b.b.a.a.b_2 {
    public final SignListFragment2 fragment;

    @Override
    public void a(int i) {
        // After a failed load, ads already cached are still inserted when the loader's check
        // returns false.
        if (!this.fragment.adLoader.a()) {
            this.fragment.insertAds();
        }
    }

    public AdFailureListener(SignListFragment2 fragment2) {
        this.fragment = fragment2;
    }
}
