package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.l.a.j;
import b.l.a.r;

import app.learn.SignDetailFragment;

/**
 * Implementation of {@link r} for traffic signs.
 */
public class SignPagerAdapter extends r {

    public SignPagerAdapter(j fm) {
        super(fm, 1);
    }

    @Override
    public Fragment b(int position) {
        // Instantiate a new fragment
        Fragment fragment = new SignDetailFragment();

        Bundle args = new Bundle();
        // Sign ids are 1-based, so page 0 shows sign 1 and page 251 shows sign 252.
        args.putInt("param_sign_id", position + 1);
        fragment.e(args);

        return fragment;
    }

    @Override
    public int a() {
        // Always 252 pages
        return 252;
    }
}
