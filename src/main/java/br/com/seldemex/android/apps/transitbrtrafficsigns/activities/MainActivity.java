/*
 * Main screen. It builds the toolbar, the drawer toggle and a ViewPager whose tabs come from
 * MainPagerAdapter, then acts as the callback target for those tabs and for the dialogs it opens.
 * Each callback either shows a dialog or starts another screen with extras. A learn topic opens
 * LearnActivity. A quiz type opens the mode dialog, whose answer starts SimulatedActivity. A sign
 * tap opens SignDetailActivity. nativeAds is the ad cache shared with the catalogue tab: the tests
 * fill it before the tabs start, and ads placed there appear in the list.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.adapter.MainPagerAdapter;
import app.dialogs.CreditsDialogFragment;
import app.dialogs.ExitAppDialogFragment;
import app.dialogs.ModeSimulatedDialogFragment;
import app.dialogs.RateAppDialogFragment;
import app.dialogs.ShareAppDialog;
import app.dialogs.SimulatedSettingsDialog;
import app.learn.LearnListFragment;
import app.learn.SignListFragment2;
import app.learn.SimulatedListFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: toolbar, navigation drawer and the catalogue, learn and simulated tabs.
 */
public class MainActivity extends BaseActivity implements LearnListFragment.OnLearnItemListener,
        SimulatedListFragment.SimulatedItemListener, SimulatedListFragment.SettingsListener,
        SignListFragment2.SignClickListener, ExitAppDialogFragment.OnExitAppDialogListener,
        RateAppDialogFragment.OnRateAppDialogListener, ShareAppDialog.OnShareAppDialogListener,
        ModeSimulatedDialogFragment.OnModeSimulatedDialogListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so that back presses and drawer item taps can close the drawer.
     */
    public DrawerLayout drawerLayout;
    // Native ads loaded for the catalogue, kept while the activity lives
    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On API levels below 21 this does nothing, because BaseActivity checks the SDK level.
        setStatusBarColor(this, R.color.colorPrimaryDark);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The tabs' onPrepareOptionsMenu hide their actions while the drawer is open: each open and
        // close prepares the menu again.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        // The toggle gets no slide or open events unless it is registered, and syncState aligns
        // the toolbar icon with the drawer's current open or closed state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ViewPager pager = findViewById(R.id.pager);
        // setupWithViewPager creates one tab per pager page, titled by the adapter, and keeps tab
        // and page selection in step.
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    /**
     * Returns the live list, not a copy, so anything added here is seen by the catalogue on its
     * next fill.
     */
    public List<UnifiedNativeAd> getNativeAds() {
        return nativeAds;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * The catalogue shows every sign again after a search: its cached ads go back in.
     */
    public void onSearchCleared() {
        // The pager's fragments live in this activity's fragment manager, so the catalogue is
        // found among them by type and told to put its cached ads back.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignListFragment2) {
                ((SignListFragment2) fragment).insertAds();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. With the drawer closed it does not finish the
        // activity; it asks through the exit dialog, and only onExitConfirmed finishes.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            new ExitAppDialogFragment().show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DialogFragment dialog;
        // Only rate, share and credits open a dialog and close the drawer. Any other item returns
        // false, so the drawer leaves it unselected.
        switch (item.getItemId()) {
            case R.id.nav_rate:
                dialog = new RateAppDialogFragment();
                break;
            case R.id.nav_share:
                dialog = new ShareAppDialog();
                break;
            case R.id.nav_credits:
                dialog = new CreditsDialogFragment();
                break;
            default:
                return false;
        }
        dialog.show(getSupportFragmentManager(), null);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onExitConfirmed() {
        finish();
    }

    @Override
    public void onRateConfirmed() {
        openStore();
    }

    @Override
    public void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text is formatted with the same store address that openStore uses: the base
        // URL plus this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, STORE_URL + getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.share_app_chooser)));
    }

    @Override
    public void onSignClicked(View view, int position, int signId) {
        // The sign id is passed as given, 1-based. SignDetailActivity turns it into a page index.
        startActivity(new Intent(this, SignDetailActivity.class).putExtra("param_sign_id", signId));
    }

    @Override
    public void onItemAnimationEnd(int position) {
        // The tapped row's position becomes the topic index that LearnActivity passes to its list.
        startActivity(new Intent(this, LearnActivity.class).putExtra("tag_signaling_choice", position));
    }

    @Override
    public void onSimulatedItemSelected(int simulatedType) {
        ModeSimulatedDialogFragment dialog = new ModeSimulatedDialogFragment();
        Bundle args = new Bundle();
        // The quiz type travels in the dialog arguments under the "param_simulated_mode" key. The
        // quiz is started from onModeSelected, which receives a mode and a type.
        args.putInt("param_simulated_mode", simulatedType);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onModeSelected(int modeSelected, int simulatedType) {
        // SimulatedActivity chooses its fragment by the mode value and passes the type on
        // unchanged.
        startActivity(new Intent(this, SimulatedActivity.class)
                .putExtra("param_simulated_mode", modeSelected)
                .putExtra("param_simulated_type", simulatedType));
    }

    @Override
    public void onSettingsClicked() {
        new SimulatedSettingsDialog().show(getSupportFragmentManager(), null);
    }
}
