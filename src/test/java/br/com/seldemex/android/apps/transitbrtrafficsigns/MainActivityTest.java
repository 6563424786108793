/*
 * Launches MainActivity the way the launcher does, prints the first screen, then checks the
 * toolbar title, the three tab labels, the catalogue size and the fragment the pager gives each
 * tab.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.MainPagerAdapter;
import app.learn.LearnListFragment;
import app.learn.SignListFragment2;
import app.learn.SimulatedListFragment;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

/**
 * Starts the app as its launcher does and prints its first screen (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarTabsAndCatalogue() {
        // setupActivity runs the whole start-up lifecycle. The idle then lets the pager attach its
        // pages and lay out the first list.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        // findViewById returns the first match in the pager's view tree. The 252 item count below
        // ties that match to the catalogue.
        RecyclerView list = pager.findViewById(R.id.recycler);

        System.out.println("Toolbar: " + toolbar.getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        // Math.min caps the printout at five rows and also copes with fewer rows having been laid
        // out.
        for (int i = 0; i < Math.min(5, list.getChildCount()); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txv_name);
            TextView code = list.getChildAt(i).findViewById(R.id.txv_code);
            TextView function = list.getChildAt(i).findViewById(R.id.txv_function);
            System.out.println("Row " + (i + 1) + ": " + code.getText() + " " + name.getText() + " (" + function.getText() + ")");
        }

        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        assertEquals(3, tabs.getTabCount());
        assertEquals("PLACAS", tabs.getTabAt(0).getText());
        assertEquals("APRENDER", tabs.getTabAt(1).getText());
        assertEquals("SIMULADOS", tabs.getTabAt(2).getText());
        assertTrue(list.getChildCount() > 0);
        // getItemCount gives the full catalogue size, while getChildCount above counts only the
        // rows laid out on screen.
        assertEquals(252, list.getAdapter().getItemCount());

        // Each tab holds its own fragment from MainPagerAdapter
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof SignListFragment2);
        assertTrue(adapter.getItem(1) instanceof LearnListFragment);
        assertTrue(adapter.getItem(2) instanceof SimulatedListFragment);
        // The catalogue fragment must be resumed, not merely present in the manager, to count as
        // the page being shown.
        boolean catalogueShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            catalogueShown |= fragment instanceof SignListFragment2 && fragment.isResumed();
        }
        assertTrue(catalogueShown);
    }
}
