/*
 * Hosts one quiz run. It picks the quiz fragment by mode and gives it the mode and type as
 * arguments. When the fragment reports a finished run, it hands mode, type and answers to
 * SimulatedResultActivity and finishes, so back from the results skips the spent run. A back press
 * only opens the quit dialog, and confirming it finishes with no result.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialogs.QuitSimulatedDialogFragment;
import app.learn.ChallengeFragment;
import app.learn.EndlessFragment;
import app.learn.SimulatedFragment;
import app.listener.SimulatedResultListener;
import app.model.Answer;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import java.util.ArrayList;

/**
 * Hosts a quiz run: training, challenge or endless by the "param_simulated_mode" extra, over the
 * question type of "param_simulated_type". The result goes to SimulatedResultActivity.
 */
public class SimulatedActivity extends BaseActivity implements SimulatedResultListener,
        QuitSimulatedDialogFragment.OnQuitSimulatedDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_simulated);

        if (savedInstanceState == null) {
            int mode = getIntent().getIntExtra("param_simulated_mode", 1);
            Fragment fragment;
            // Mode 2 gives the challenge and 3 the endless run. Mode 1, which is the default when
            // the extra is missing, and any other value give training.
            switch (mode) {
                case 2:
                    fragment = new ChallengeFragment();
                    break;
                case 3:
                    fragment = new EndlessFragment();
                    break;
                default:
                    fragment = new SimulatedFragment();
                    break;
            }
            Bundle args = new Bundle();
            args.putInt("param_simulated_mode", mode);
            // Copying both values into the arguments means the fragment still has them when it is
            // restored; the type defaults to 1.
            args.putInt("param_simulated_type", getIntent().getIntExtra("param_simulated_type", 1));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onSimulatedResult(int mode, int type, ArrayList<Answer> answers) {
        // Answer is Parcelable, so the list can travel as an intent extra. The result screen reads
        // it under "arg_simulated_historic".
        startActivity(new Intent(this, SimulatedResultActivity.class)
                .putExtra("arg_simulated_mode", mode)
                .putExtra("arg_simulated_type", type)
                .putParcelableArrayListExtra("arg_simulated_historic", answers));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never leaves on its own; only onQuitConfirmed
        // finishes.
        new QuitSimulatedDialogFragment().show(getSupportFragmentManager(), null);
    }

    @Override
    public void onQuitConfirmed() {
        finish();
    }
}
