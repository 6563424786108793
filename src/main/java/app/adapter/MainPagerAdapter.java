/*
 * Supplies the main screen's tab pages: the sign list, the learn list and the simulated test list,
 * with tab titles read from a string array resource. The page count follows the length of that
 * array, so any position past 2 falls to the default case and gets another sign list.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.learn.LearnListFragment;
import app.learn.SignListFragment2;
import app.learn.SimulatedListFragment;

import java.util.Locale;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public String[] titles;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible page's fragment is moved to the resumed state; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        Resources resources = context.getResources();

        // Get titles array
        titles = resources.getStringArray(R.array.main_title_tab);
    }

    @Override
    public Fragment getItem(int position) {
        // Instantiate a new fragment
        switch (position) {
            case 0:
            default:
                return new SignListFragment2();

            case 1:
                return new LearnListFragment();

            case 2:
                return new SimulatedListFragment();
        }
    }

    @Override
    public int getCount() {
        // One page per title
        return titles.length;
    }

    /**
     * Titles are upper-cased using the device's default locale.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Get default local
        Locale l = Locale.getDefault();

        // Return title
        return titles[position].toUpperCase(l);
    }
}
