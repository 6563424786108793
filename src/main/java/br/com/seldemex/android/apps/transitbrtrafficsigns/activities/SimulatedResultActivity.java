/*
 * Shows the summary of a finished simulated test: a collapsing header with mode, type, score,
 * hits, time and errors, and a fragment below that lists each answer. onCreate reads the mode,
 * type and answer list from the intent, adds the result fragment once with that list, derives the
 * totals in one pass over the answers, and requests an interstitial ad. Leaving goes through a
 * quit dialog, both from a back press and from the toolbar's up button. Only onQuitConfirmed shows
 * the interstitial and finishes the activity.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.dialogs.QuitSimulatedDialogFragment;
import app.learn.SimulatedResultFragment;
import app.model.Answer;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class SimulatedResultActivity extends BaseActivity implements QuitSimulatedDialogFragment.OnQuitSimulatedDialogListener {

    // Views

    public FrameLayout bannerFrame;
    public AppCompatTextView modeText;
    public AppCompatTextView typeText;
    public AppCompatTextView scoreText;
    public AppCompatTextView hitsText;
    public AppCompatTextView timeText;
    public AppCompatTextView errorText;

    // Offset listener

    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        // Fades the banner as the app bar collapses. With a scroll range of 300 and an offset of
        // -150, v is 0.5 and alpha is 0.5; fully collapsed gives an alpha of 0.
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Ratio of the offset to the total scroll range
            float v = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

            // Compute alpha
            float alpha = 1.0F - v;

            // Apply on banner frame
            bannerFrame.setAlpha(alpha);
        }
    };

    @Override
    public void onBackPressed() {
        // Back never finishes directly. This activity implements the dialog's listener interface,
        // and its onQuitConfirmed is what finishes.
        QuitSimulatedDialogFragment dialogFragment = new QuitSimulatedDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout
        setContentView(R.layout.activity_simulated_result);

        // Colors
        setStatusBarColor(this, R.color.colorPrimaryDark);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Config toolbar
        if (getSupportActionBar() != null) {
            // Show back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Simulated values
        int simulated = 1;
        int mode = 1;
        int type = 1;
        ArrayList<Answer> mList = new ArrayList<>();

        // Init extras
        Intent intent = getIntent();
        if (intent != null) {
            // A value of 1 is used when the intent lacks these extras, since simulated is passed
            // as the fallback.
            mode = intent.getIntExtra("arg_simulated_mode", simulated);
            type = intent.getIntExtra("arg_simulated_type", simulated);
            // The answer list is handed unchanged to the fragment and is also summed below.
            mList = intent.getParcelableArrayListExtra("arg_simulated_historic");
        }

        // Cache views
        bannerFrame = (FrameLayout) findViewById(R.id.frm_banner_header);
        modeText = (AppCompatTextView) findViewById(R.id.txv_mode);
        typeText = (AppCompatTextView) findViewById(R.id.txv_type);
        scoreText = (AppCompatTextView) findViewById(R.id.txv_score);
        hitsText = (AppCompatTextView) findViewById(R.id.txv_hits);
        timeText = (AppCompatTextView) findViewById(R.id.txv_time);
        errorText = (AppCompatTextView) findViewById(R.id.txv_error);

        // Set background
        bannerFrame.setBackgroundResource(R.drawable.shape_collapsing);

        // Bind listener
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        // Requires the support fragment manager versions
        FragmentManager fm = getSupportFragmentManager();

        // Look for an existing fragment
        Fragment fragment = fm.findFragmentById(R.id.container);

        // Add result fragment
        if (fragment == null) {
            // Create a new Fragment to be placed in the activity layout
            fragment = new SimulatedResultFragment();

            // Add arguments
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("param_historic_list", mList);
            fragment.setArguments(bundle);

            // Add the fragment to the container
            FragmentTransaction transaction = fm.beginTransaction();
            // Only reached when the container had no fragment, so a recreated activity keeps the
            // one the FragmentManager restored instead of stacking a second.
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }

        // Resources
        Resources resources = getResources();

        // Initial value
        String modeTitle = "";
        String typeTitle = "";

        // Check mode
        switch (mode) {
            // A mode outside 1 to 3 leaves modeTitle empty; the type switch below does the same
            // for values outside 1 to 7.
            case 1:
                modeTitle = resources.getString(R.string.simulated_training);
                break;
            case 2:
                modeTitle = resources.getString(R.string.simulated_challenge);
                break;
            case 3:
                modeTitle = resources.getString(R.string.simulated_endless);
                break;
        }

        // Check type
        switch (type) {
            case 1:
                typeTitle = resources.getString(R.string.simulated_regulation);
                break;
            case 2:
                typeTitle = resources.getString(R.string.simulated_warning);
                break;
            case 3:
                typeTitle = resources.getString(R.string.simulated_regulation_warning);
                break;
            case 4:
                typeTitle = resources.getString(R.string.simulated_serv_auxiliary);
                break;
            case 5:
                typeTitle = resources.getString(R.string.simulated_tourist);
                break;
            case 6:
                typeTitle = resources.getString(R.string.simulated_horizontal);
                break;
            case 7:
                typeTitle = resources.getString(R.string.simulated_mix);
                break;
        }

        // Initial values
        int correct = 0;
        // Each answer adds to exactly one of correct and errors, so the two always sum to the list
        // size.
        int errors = 0;
        float average = 0.0F;
        long duration = 0;

        // Loop answers
        for (int i = 0; i < mList.size(); i++) {
            // Increase correct answers
            correct += mList.get(i).isCorrect() ? 1 : 0;

            // Increase wrong answers
            errors += mList.get(i).isCorrect() ? 0 : 1;

            // Increase duration
            duration += mList.get(i).getDuration();
        }

        // Compute score
        if (mList.size() > 0) {
            // The score is the percentage of correct answers: 7 correct out of 10 gives 70.0. The
            // size check keeps an empty list at 0.0 instead of dividing by zero.
            average = ((float) correct / (float) mList.size()) * 100.0F;
        }

        // Update views
        modeText.setText(modeTitle);
        typeText.setText(typeTitle);
        // The float average and the int counts are passed as format arguments to their string
        // resources.
        scoreText.setText(resources.getString(R.string.simulated_result_score, average));
        hitsText.setText(resources.getString(R.string.simulated_result_hint, correct));
        // Total time is the sum of all answer durations, formatted by Utils.
        timeText.setText(resources.getString(R.string.simulated_result_time, Utils.formatDuration(duration)));
        errorText.setText(resources.getString(R.string.simulated_result_error, errors));

        // Load interstitial
        createInterstitial();
        // Interstitial setup happens once here, while showInterstitial is called only from
        // onQuitConfirmed.
        loadInterstitial(getResources().getString(R.string.admob_interstitial_simulated_id));
    }

    @Override
    public void onQuitConfirmed() {
        // Reached only on the quit dialog's confirmation; the ad is shown and then the activity
        // finishes.
        showInterstitial();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up button reuses onBackPressed, so it also asks for confirmation instead
        // of leaving at once.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
