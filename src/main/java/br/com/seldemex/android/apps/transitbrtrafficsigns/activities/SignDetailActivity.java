package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.SignPagerAdapter;
import app.learn.SignDetailFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Sign details: a pager over every sign, opened at the "param_sign_id" extra.
 */
public class SignDetailActivity extends BaseActivity implements SignDetailFragment.OnRateAppListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        a(this, R.color.colorPrimaryDark);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new SignPagerAdapter(getSupportFragmentManager()));
        if (savedInstanceState == null) {
            // Sign ids are 1-based, pages 0-based
            pager.setCurrentItem(getIntent().getIntExtra("param_sign_id", 1) - 1);
        }
    }

    @Override
    public void onRateClicked() {
        openStore();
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
