/*
 * Tests MainActivity's dialogs: the exit dialog shown on back, and the rate, share and credits
 * dialogs opened from the navigation drawer. Each check finds the DialogFragment in the support
 * fragment manager and takes its AlertDialog. It then clicks a button and reads the intent the
 * activity's shadow recorded. openFromDrawer runs the steps in a fixed order: open the drawer,
 * settle, tap the item, settle again, then look for the dialog.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.dialogs.CreditsDialogFragment;
import app.dialogs.ExitAppDialogFragment;
import app.dialogs.RateAppDialogFragment;
import app.dialogs.ShareAppDialog;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end: nothing draws here, so its scroll is stepped by hand. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms make one second of clock time. Each computeScroll call advances the
        // drawer's slide by one step.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the first fragment of the given type, or null. The null case lets later tests prove
     * that a dialog's fragment was removed, not merely hidden.
     */
    private static <T extends DialogFragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static AlertDialog shown(DialogFragment fragment) {
        // Asserting on the fragment first makes a missing dialog fail with an assertion rather
        // than a NullPointerException. The cast requires the fragment to build an androidx
        // AlertDialog.
        assertNotNull(fragment);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * which is a DialogInterface button constant. The idle lets the dismissal and the fragment's
     * removal run before the caller asserts on them.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static void assertEducational(MainActivity activity, AlertDialog dialog) {
        // The message may be any entry of list_message_educational, so membership is checked
        // rather than equality. The assertion message shows the actual text if it fails.
        List<String> messages = Arrays.asList(activity.getResources().getStringArray(R.array.list_message_educational));
        TextView message = dialog.findViewById(R.id.txv_message);
        assertNotNull(message);
        assertTrue(message.getText().toString(), messages.contains(message.getText().toString()));
    }

    /** Opens a drawer item and checks that its dialog shows and the drawer closes. */
    private static <T extends DialogFragment> AlertDialog openFromDrawer(MainActivity activity, int item, Class<T> type) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Flags 0 invoke the item as if the user had picked it. The call returns true only if
        // something handled the item.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shown(find(activity, type));
    }

    /** Back with the drawer closed shows the exit dialog with an educational message; exit finishes. */
    @Test
    public void backShowsExitDialogAndExitFinishes() {
        MainActivity activity = start();
        // The drawer is closed here, so back is expected to ask for confirmation rather than
        // finish straight away.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = shown(find(activity, ExitAppDialogFragment.class));
        assertEducational(activity, dialog);
        assertFalse(activity.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** A shown dialog comes back after a configuration change and still reaches the new activity. */
    @Test
    public void dialogsSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.get().onBackPressed();
        idle();
        // recreate() destroys the activity and the fragment manager restores the dialog's
        // fragment. Clicking exit must then finish the new activity, which shows that the button
        // still reaches the new instance and not the destroyed one.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        AlertDialog dialog = shown(find(activity, ExitAppDialogFragment.class));
        assertEducational(activity, dialog);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // A second, fresh activity repeats the check for the share dialog, this time opened from
        // the drawer.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        openFromDrawer(controller.get(), R.id.nav_share, ShareAppDialog.class);
        controller.recreate();
        idle();
        activity = controller.get();
        click(shown(find(activity, ShareAppDialog.class)), DialogInterface.BUTTON_POSITIVE);
        // The chooser is recorded on the new activity's shadow, which again proves that the click
        // was delivered to the recreated instance.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    /** The exit dialog's back button keeps the app; back with the drawer open only closes it; the open drawer hides the tabs' actions. */
    @Test
    public void exitBackKeepsAppAndBackWithDrawerOpenOnlyClosesIt() {
        MainActivity activity = start();
        activity.onBackPressed();
        idle();
        AlertDialog dialog = shown(find(activity, ExitAppDialogFragment.class));
        // The negative button is the exit dialog's back button. The assertNull after it confirms
        // that its fragment left the manager.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(find(activity, ExitAppDialogFragment.class));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The search action is hidden while the drawer is open and shown again once back has
        // closed it.
        assertFalse(menu.findItem(R.id.action_search).isVisible());
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(menu.findItem(R.id.action_search).isVisible());
        assertNull(find(activity, ExitAppDialogFragment.class));
        assertFalse(activity.isFinishing());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
    }

    /** Drawer's rate item opens the rate dialog; rate opens the app's store page. */
    @Test
    public void rateItemOpensStorePage() {
        MainActivity activity = start();
        AlertDialog dialog = openFromDrawer(activity, R.id.nav_rate, RateAppDialogFragment.class);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the "id=<package>" part of the URI is checked, not its scheme. Passing the URI as
        // the assertion message prints it if the check fails.
        assertTrue(intent.getDataString(), intent.getDataString().contains("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    /** Drawer's share item opens the share dialog; share sends a plain text holding the store link. */
    @Test
    public void shareItemSendsStoreLink() {
        MainActivity activity = start();
        AlertDialog dialog = openFromDrawer(activity, R.id.nav_share, ShareAppDialog.class);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertNotNull(text);
        assertTrue(text, text.contains("play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    /** Drawer's credits item shows an educational message; its back button only closes it. */
    @Test
    public void creditsItemShowsEducationalMessage() {
        MainActivity activity = start();
        AlertDialog dialog = openFromDrawer(activity, R.id.nav_credits, CreditsDialogFragment.class);
        assertEducational(activity, dialog);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // Nothing was started, and the activity is still running, so the credits button only
        // closes the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** "Maybe later" in the rate and share dialogs cancels without starting anything. */
    @Test
    public void maybeLaterStartsNothing() {
        MainActivity activity = start();
        // items and types are parallel arrays. The same activity is reused, so each pass also
        // relies on the previous dialog being gone. getNextStartedActivity takes the recorded
        // intent out, so null means nothing was started during that pass.
        int[] items = {R.id.nav_rate, R.id.nav_share};
        List<Class<? extends DialogFragment>> types = Arrays.asList(RateAppDialogFragment.class, ShareAppDialog.class);
        for (int i = 0; i < items.length; i++) {
            AlertDialog dialog = openFromDrawer(activity, items[i], types.get(i));
            click(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            assertNull(find(activity, types.get(i)));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertFalse(activity.isFinishing());
    }
}
