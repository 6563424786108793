/*
 * Robolectric tests for the Learn tab and the topic screen it opens. The pager's second page lists
 * the topics, and a tap sends LearnActivity an intent whose "tag_signaling_choice" extra holds the
 * tapped position. LearnActivity sets its title and builds its sign list from that number.
 * Expected values are read straight from the string arrays, so the tests check the screens against
 * the resources rather than fixed text. Each test idles the main looper after setup so that
 * fragment commits and list layout finish before any view is looked up.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import app.adapter.SignalingAdapter;
import app.learn.LearnListFragment;
import app.learn.SignListFragment;
import app.model.TrafficSign;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.LearnActivity;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /**
     * Indexed by topic number, in the same order as list_learn_title. Index 3 is the horizontal
     * array, which matches the tap on row 3 in the first test. Index 0 is the general signaling
     * list.
     */
    private static final int[] TOPIC_NAMES = {
            R.array.list_traffic_sign_signaling_name, R.array.list_traffic_sign_regulation_comp_name,
            R.array.list_traffic_sign_warning_comp_name, R.array.list_traffic_sign_horizontal_name,
            R.array.list_traffic_sign_auxiliary_name, R.array.list_traffic_sign_traffic_light_name,
            R.array.list_traffic_sign_temporary_name, R.array.list_traffic_sign_gestures_name,
            R.array.list_traffic_sign_sonorous_name};

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * setup() runs the activity through create, start, resume and visible. The idle then runs the
     * queued main-looper work, so the fragment and its RecyclerView exist when the caller looks up
     * R.id.recycler.
     */
    private static LearnActivity openTopic(Intent intent) {
        LearnActivity activity = Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The extra key must be the one LearnActivity reads, so the topic number reaches it the same
     * way a tap on the Learn list sends it.
     */
    private static Intent topicIntent(int topic) {
        return new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class)
                .putExtra("tag_signaling_choice", topic);
    }

    /** Learn tab lists the 9 topics; tapping topic 3 opens LearnActivity with the horizontal signs. */
    @Test
    public void learnTabTapOpensTopicWithItsSigns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Page 1 is the Learn tab. The idle lets the pager attach LearnListFragment and lay out
        // its list before the fragments are searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = null;
        // The fragment is found by type, and its recyclerView field is read directly. The field
        // must be set by the time the looper has idled, or the assertNotNull below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnListFragment) {
                list = ((LearnListFragment) f).recyclerView;
            }
        }
        assertNotNull(list);
        String[] titles = res.getStringArray(R.array.list_learn_title);
        assertEquals(9, titles.length);
        assertEquals(9, list.getAdapter().getItemCount());
        // Only rows that have been laid out are children. At least four are needed because child 3
        // is clicked below. The loop assumes child i shows adapter position i, which holds because
        // the list has not been scrolled.
        assertTrue(list.getChildCount() > 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txv_name);
            assertEquals(titles[i], name.getText().toString());
        }

        list.getChildAt(3).performClick();
        // Advances the clock by one second, so any posted or delayed click handling runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LearnActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("tag_signaling_choice", -1));

        LearnActivity learn = openTopic(started);
        assertEquals(res.getString(R.string.learn_signaling_horizontal), learn.getTitle().toString());
        RecyclerView signs = learn.findViewById(R.id.recycler);
        String[] names = res.getStringArray(R.array.list_traffic_sign_horizontal_name);
        String[] descriptions = res.getStringArray(R.array.list_traffic_sign_horizontal_description);
        assertEquals(names.length, signs.getAdapter().getItemCount());
        assertTrue(signs.getChildCount() > 0);
        for (int i = 0; i < signs.getChildCount(); i++) {
            View row = signs.getChildAt(i);
            // Resource entries may hold HTML markup, and the rows show the converted text. Both
            // sides are therefore compared as the plain text produced by Html.fromHtml.
            assertEquals(Html.fromHtml(names[i]).toString(),
                    ((TextView) row.findViewById(R.id.txv_name)).getText().toString());
            assertEquals(Html.fromHtml(descriptions[i]).toString(),
                    ((TextView) row.findViewById(R.id.txv_description)).getText().toString());
        }
    }

    /** Topic p shows title list_learn_title[p] and complete signs; topic 0 is the general list. */
    @Test
    public void eachTopicMatchesItsLearnEntry() {
        String[] titles = res.getStringArray(R.array.list_learn_title);
        for (int p = 0; p < titles.length; p++) {
            // Each topic gets a fresh activity built from the same kind of intent a tap sends,
            // with p running from 0 up to the last title.
            LearnActivity learn = openTopic(topicIntent(p));
            assertEquals("topic " + p, titles[p], learn.getTitle().toString());
            RecyclerView signs = learn.findViewById(R.id.recycler);
            SignalingAdapter adapter = (SignalingAdapter) signs.getAdapter();
            String[] names = res.getStringArray(TOPIC_NAMES[p]);
            assertTrue("topic " + p, names.length > 0);
            assertEquals("topic " + p, names.length, adapter.getItemCount());
            for (int i = 0; i < names.length; i++) {
                // These checks go through the adapter's items instead of rows, so every sign is
                // covered, not just the visible ones. The name is compared with the raw resource
                // string, without Html.fromHtml, because the model keeps it unconverted. An image
                // of 0 would be no resource id.
                TrafficSign sign = adapter.items.get(i);
                assertEquals("topic " + p + " sign " + i, names[i], sign.name);
                assertNotNull("topic " + p + " sign " + i, sign.description);
                assertTrue("topic " + p + " sign " + i, sign.image != 0);
            }
        }
    }

    /** After a configuration change LearnActivity keeps its topic with a single list fragment. */
    @Test
    public void recreatedLearnActivityKeepsTopic() {
        // The controller is kept because recreate() destroys the activity and builds a new one
        // from its saved state. controller.get() then returns the new instance.
        ActivityController<LearnActivity> controller = Robolectric.buildActivity(LearnActivity.class, topicIntent(3)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        LearnActivity learn = controller.get();
        assertEquals(res.getString(R.string.learn_signaling_horizontal), learn.getTitle().toString());
        // Counting SignListFragment instances catches a restore that adds a second list on top of
        // the one the fragment manager brings back.
        int lists = 0;
        for (Fragment f : learn.getSupportFragmentManager().getFragments()) {
            lists += f instanceof SignListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        RecyclerView signs = learn.findViewById(R.id.recycler);
        assertEquals(res.getStringArray(R.array.list_traffic_sign_horizontal_name).length,
                signs.getAdapter().getItemCount());
    }

    /** The toolbar's up arrow finishes LearnActivity; another item does not. */
    @Test
    public void upArrowFinishesLearnActivity() {
        LearnActivity learn = openTopic(topicIntent(3));
        // R.id.recycler serves here only as some id other than home. It is tried first, so the
        // isFinishing check still sees an activity that has not been finished.
        assertFalse(learn.onOptionsItemSelected(new RoboMenuItem(R.id.recycler)));
        assertFalse(learn.isFinishing());
        assertTrue(learn.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(learn.isFinishing());
    }
}
