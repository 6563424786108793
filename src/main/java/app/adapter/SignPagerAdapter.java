/*
 * Pages through sign detail screens, one fragment per sign, passing each fragment the sign id
 * derived from its page position.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import app.learn.SignDetailFragment;

/**
 * Implementation of {@link FragmentStatePagerAdapter} for traffic signs.
 */
public class SignPagerAdapter extends FragmentStatePagerAdapter {

    public SignPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Instantiate a new fragment
        Fragment fragment = new SignDetailFragment();

        Bundle args = new Bundle();
        // Ids start at 1 while positions start at 0, so page 0 shows sign 1 and the last page,
        // 251, shows sign 252.
        args.putInt("param_sign_id", position + 1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        // Always 252 pages
        return 252;
    }
}
