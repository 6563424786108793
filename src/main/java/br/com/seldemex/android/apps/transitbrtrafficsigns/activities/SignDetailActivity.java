/*
 * Sign details. A ViewPager of detail pages from SignPagerAdapter opens at the sign named by the
 * intent, and a detail page's rate callback opens the store page.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns.activities;

import android.os.Bundle;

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
        setContentWithToolbar(R.layout.activity_sign_detail);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new SignPagerAdapter(getSupportFragmentManager()));
        // Fresh starts only: after recreation the pager restores the page the user left, which
        // this would overwrite. With no extra the id is 1, giving page 0.
        if (savedInstanceState == null) {
            // Sign ids are 1-based, pages 0-based
            pager.setCurrentItem(getIntent().getIntExtra("param_sign_id", 1) - 1);
        }
    }

    @Override
    public void onRateClicked() {
        openStore();
    }
}
