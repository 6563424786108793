/*
 * Shows the signs of one learn topic. It hosts a SignListFragment and forwards the topic index
 * from the launching intent, which is 0 when the extra is absent.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.os.Bundle;

import app.learn.SignListFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Lists the signs of one learn topic, given by the "tag_signaling_choice" extra.
 */
public class LearnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_learn);

        // Fresh starts only: after recreation the fragment manager restores the added list, and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            SignListFragment fragment = new SignListFragment();
            Bundle args = new Bundle();
            args.putInt("tag_signaling_choice", getIntent().getIntExtra("tag_signaling_choice", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
