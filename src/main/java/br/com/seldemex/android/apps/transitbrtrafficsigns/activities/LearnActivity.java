package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.learn.SignListFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Lists the signs of one learn topic, given by the "tag_signaling_choice" extra.
 */
public class LearnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        a(this, R.color.colorPrimaryDark);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            SignListFragment fragment = new SignListFragment();
            Bundle args = new Bundle();
            args.putInt("tag_signaling_choice", getIntent().getIntExtra("tag_signaling_choice", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
