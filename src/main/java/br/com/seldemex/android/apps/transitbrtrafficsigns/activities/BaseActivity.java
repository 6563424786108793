package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Shared by the app's screens: status bar colour, the ads check, the interstitial and the store
 * page.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public InterstitialAd interstitialAd;

    /**
     * Ads load only while the device has an active network connection.
     */
    public static boolean shouldLoadAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Colours the status bar.
     */
    public void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Creates the interstitial.
     */
    public void createInterstitial() {
        interstitialAd = new InterstitialAd(this);
    }

    /**
     * Loads the interstitial of the given ad unit.
     */
    public void loadInterstitial(String adUnitId) {
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(getAdRequest());
    }

    /**
     * Shows the interstitial when it has loaded.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Sets the layout and the status bar colour, and makes the layout's toolbar the action bar with
     * an up arrow.
     */
    public void setContentWithToolbar(int layoutRes) {
        setContentView(layoutRes);
        setStatusBarColor(this, R.color.colorPrimaryDark);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The up arrow goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the app's store page.
     */
    public void openStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + getPackageName())));
    }
}
