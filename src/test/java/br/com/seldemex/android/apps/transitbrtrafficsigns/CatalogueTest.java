/*
 * Robolectric tests of the catalogue tab and of SignDetailActivity. Each test builds activities
 * through ActivityController and idles the main looper so that posted work runs. It then finds the
 * catalogue among the activity's fragments and reads its adapter, its visibleSigns list and its
 * adLoader. The counts come from the app's sign data: 252 signs, 69 warning and 20 educational. A
 * cached ad adds one row. mainWithAd puts a stub ad into MainActivity's native ad list before the
 * tabs start.
 */
package br.com.seldemex.android.apps.transitbrtrafficsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import app.learn.SignDetailFragment;
import app.learn.SignListFragment2;
import app.model.TrafficSign;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.SignDetailActivity;

/** The catalogue tab: list, search, function filter, details, rate card and native ads. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Only the headline is non-null, so an ad row is recognised by its headline text alone.
     */
    static class TestAd extends UnifiedNativeAd {
        public String getHeadline() { return "Test ad"; }
        public String getBody() { return null; }
        public String getCallToAction() { return null; }
        public NativeAd.Image getIcon() { return null; }
        public String getPrice() { return null; }
        public Double getStarRating() { return null; }
        public String getAdvertiser() { return null; }
        public String getStore() { return null; }
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions and posted list
        // updates, so that assertions see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        return mainWithAd(false).get();
    }

    private static ActivityController<MainActivity> mainWithAd(boolean ad) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The ad goes in after create but before start and resume, so it is already cached when
        // the catalogue fills its list.
        if (ad) controller.get().getNativeAds().add(new TestAd());
        controller.start().resume().visible();
        idle();
        return controller;
    }

    private static SignListFragment2 catalogue(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignListFragment2) return (SignListFragment2) f;
        }
        // Fails the test if the pager never added the catalogue fragment.
        throw new AssertionError("no catalogue");
    }

    private static RecyclerView list(MainActivity activity) {
        return catalogue(activity).getView().findViewById(R.id.recycler);
    }

    private static RecyclerView.LayoutManager layout() {
        // Builds a new activity on each call so that the qualifiers set just before it take
        // effect.
        return list(main()).getLayoutManager();
    }

    private static Menu menu(MainActivity activity) {
        // The toolbar is the support action bar, so its menu holds the tab's action items.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static SearchView openSearch(MainActivity activity) {
        MenuItem item = menu(activity).findItem(R.id.action_search);
        // Expanding opens the SearchView as a tap on the search icon would.
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    private static SignDetailActivity detail(Intent intent) {
        // setup() runs create, start, resume and visible in one call.
        SignDetailActivity activity = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static SignDetailFragment shownDetail(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages can also be added fragments, so the resumed one is taken to be
            // the page on screen.
            if (f instanceof SignDetailFragment && f.isResumed()) return (SignDetailFragment) f;
        }
        throw new AssertionError("no details shown");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list holds all 252 signs; a row binds name, code and the function in its colour. */
    @Test
    public void listShowsAllSignsWithColouredFunction() {
        MainActivity activity = main();
        RecyclerView list = list(activity);
        // 252 rows means no ad row, because main() leaves the ad cache empty.
        assertEquals(252, list.getAdapter().getItemCount());
        // Child 0 is the first bound row, the first sign of the catalogue.
        View row = list.getChildAt(0);
        assertEquals("Parada obrigatória", text(row, R.id.txv_name));
        assertEquals("R-1", text(row, R.id.txv_code));
        assertEquals("Regulamentação", text(row, R.id.txv_function));
        // The function colour is compared as a resolved colour int, so it also checks that
        // getFunctionColor mapped the function string.
        assertEquals(ContextCompat.getColor(activity, R.color.color_function_regulation),
                ((TextView) row.findViewById(R.id.txv_function)).getCurrentTextColor());
    }

    /** Screen bools choose one, two or three columns. */
    @Test
    public void columnsFollowScreenSize() {
        // Wide landscape gives three columns and tall 640dp portrait gives two. Small landscape
        // uses a layout manager that is not a grid at all.
        RuntimeEnvironment.setQualifiers("w900dp-h500dp-land");
        assertEquals(3, ((GridLayoutManager) layout()).getSpanCount());
        RuntimeEnvironment.setQualifiers("w640dp-h960dp-port");
        assertEquals(2, ((GridLayoutManager) layout()).getSpanCount());
        RuntimeEnvironment.setQualifiers("w470dp-h320dp-small-land");
        assertFalse(layout() instanceof GridLayoutManager);
    }

    /** Search ignores case and accents; blank text and collapsing restore the full list. */
    @Test
    public void searchIgnoresCaseAndAccentsAndRestores() {
        MainActivity activity = main();
        SearchView search = openSearch(activity);
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // The false flag changes the text without submitting it, so filtering must come from text
        // changes. "ALFANDEGA" reaches "Alfândega" only through accent and case folding.
        search.setQuery("ALFANDEGA", false);
        idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Alfândega", text(list(activity).getChildAt(0), R.id.txv_name));
        // Whitespace alone counts as an empty query.
        search.setQuery("   ", false);
        assertEquals(252, adapter.getItemCount());
        search.setQuery("alfandega", false);
        menu(activity).findItem(R.id.action_search).collapseActionView();
        assertEquals(252, adapter.getItemCount());
    }

    /** The retained fragment keeps the query across recreation; retyping filters again; no menu rebuild brings an older query back. */
    @Test
    public void querySurvivesRecreateAndRetypingFiltersAgain() {
        ActivityController<MainActivity> controller = mainWithAd(false);
        SignListFragment2 fragment = catalogue(controller.get());
        openSearch(controller.get()).setQuery("alfandega", false);
        // Recreate destroys and rebuilds the activity. The same fragment instance afterwards shows
        // that it is retained.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        assertSame(fragment, catalogue(activity));
        MenuItem item = menu(activity).findItem(R.id.action_search);
        assertTrue(item.isActionViewExpanded());
        SearchView search = (SearchView) item.getActionView();
        assertEquals("alfandega", search.getQuery().toString());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(252, list(activity).getAdapter().getItemCount());
        search.setQuery("alfandega", false);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // "onibus" is typed, then the pager leaves the tab and returns, which rebuilds the menu.
        // The search must come back empty, with neither "onibus" nor the query restored after
        // recreation.
        search.setQuery("onibus", false);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        idle();
        search = (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
        assertEquals("", search.getQuery().toString());
        assertEquals(252, list(activity).getAdapter().getItemCount());
    }

    /** A function filter keeps that function and toasts; all restores; no match shows the empty view. */
    @Test
    public void filterByFunctionAndEmptyView() {
        MainActivity activity = main();
        SignListFragment2 fragment = catalogue(activity);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(menu(activity).performIdentifierAction(R.id.action_filter_by_warning, 0));
        // visibleSigns holds the list rows as Objects, because ads share it with signs.
        assertEquals(69, fragment.visibleSigns.size());
        for (Object sign : fragment.visibleSigns) {
            assertEquals("Advertência", ((TrafficSign) sign).function);
        }
        assertEquals(activity.getString(R.string.filter_list_by_function_warning_toast), ShadowToast.getTextOfLatestToast());
        menu(activity).performIdentifierAction(R.id.action_filter_by_all, 0);
        assertEquals(252, fragment.adapter.getItemCount());
        View empty = fragment.getView().findViewById(R.id.txv_empty_list);
        assertEquals(View.GONE, empty.getVisibility());
        // Nothing matches "xyzzy", so the list is empty and the empty view must show.
        openSearch(activity).setQuery("xyzzy", false);
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The all filter clears the search result as well, back to 252 rows.
        menu(activity).performIdentifierAction(R.id.action_filter_by_all, 0);
        assertEquals(252, fragment.adapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** A tap opens the details at that sign's page; swiping shows the next sign. */
    @Test
    public void tapOpensDetailsAtSignAndSwipes() {
        MainActivity activity = main();
        list(activity).getChildAt(2).performClick();
        // Advances the clock by a second so that work delayed after the tap runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The third row is the sign with id 3, the 1-based position.
        assertEquals(3, intent.getIntExtra("param_sign_id", 0));
        SignDetailActivity detail = detail(intent);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(252, pager.getAdapter().getCount());
        // Id 3 opens page 2.
        assertEquals(2, pager.getCurrentItem());
        View page = shownDetail(detail).getView();
        assertEquals("Sentido proibido", text(page, R.id.txv_name));
        assertEquals("R-3", text(page, R.id.txv_code));
        // Page 3 shows the fourth sign.
        pager.setCurrentItem(3);
        idle();
        assertEquals("Proibido virar à esquerda", text(shownDetail(detail).getView(), R.id.txv_name));
    }

    /** The rate card stores the flag, hides, opens the store page and stays hidden afterwards. */
    @Test
    public void rateCardStoresFlagAndOpensStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailActivity.class)
                .putExtra("param_sign_id", 10);
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        idle();
        SignDetailFragment fragment = shownDetail(detail);
        // Each test starts with fresh preferences, so the flag is unset and the card shows.
        assertEquals(View.VISIBLE, fragment.rateCard.getVisibility());
        fragment.rateButton.performClick();
        assertTrue(detail.getSharedPreferences("prefs_transitbr_traffic_signs", 0)
                .getBoolean("rate_app_native_01", false));
        assertEquals(View.GONE, fragment.rateCard.getVisibility());
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(detail.getPackageName()));
        // A second detail screen reads the stored flag and keeps the card hidden.
        assertEquals(View.GONE, shownDetail(detail(intent)).rateCard.getVisibility());
    }

    /** A cached native ad goes in the middle of the list and binds its headline. */
    @Test
    public void cachedAdInsertedMidListAndBound() {
        ActivityController<MainActivity> controller = mainWithAd(true);
        RecyclerView list = list(controller.get());
        // 252 signs plus the one cached ad.
        assertEquals(253, list.getAdapter().getItemCount());
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for rows
        // that are not bound.
        list.scrollToPosition(126);
        idle();
        View ad = list.findViewHolderForAdapterPosition(126).itemView;
        assertEquals("Test ad", text(ad, R.id.ad_headline));
    }

    /** Ads follow the list size, are not doubled by pause/resume and come back after a search. */
    @Test
    public void adSpacingFollowsListSize() {
        ActivityController<MainActivity> controller = mainWithAd(true);
        MainActivity activity = controller.get();
        SignListFragment2 fragment = catalogue(activity);
        // A pause and resume must not insert the cached ad a second time.
        controller.pause().resume();
        assertEquals(253, fragment.adapter.getItemCount());
        menu(activity).performIdentifierAction(R.id.action_filter_by_educational, 0);
        // With 20 educational signs the ad sits at index 10, the middle. In the full list it sits
        // at 126.
        assertEquals(21, fragment.visibleSigns.size());
        assertTrue(fragment.visibleSigns.get(10) instanceof TestAd);
        SearchView search = openSearch(activity);
        search.setQuery("alfandega", false);
        assertEquals(1, fragment.adapter.getItemCount());
        // A pause and resume during a search must not put ads into the filtered list.
        controller.pause().resume();
        assertEquals(1, fragment.adapter.getItemCount());
        search.setQuery("", false);
        assertEquals(253, fragment.adapter.getItemCount());
        assertTrue(fragment.visibleSigns.get(126) instanceof TestAd);
    }

    /** Ads put back after a pause are notified at their own rows, so bound rows around them show their own items. */
    @Test
    public void adRowsAroundInsertedAdsShowTheirOwnItems() {
        ActivityController<MainActivity> controller = mainWithAd(true);
        MainActivity activity = controller.get();
        SignListFragment2 fragment = catalogue(activity);
        RecyclerView list = list(activity);
        // Rows 83 to 85 are bound before the cache grows, so stale holders would show if the
        // insertions were notified at the wrong rows.
        list.scrollToPosition(84);
        idle();
        for (int i = 0; i < 4; i++) activity.getNativeAds().add(new TestAd());
        controller.pause();
        idle();
        controller.resume();
        idle();
        // 252 signs plus five ads, the first new one at 84.
        assertEquals(257, fragment.adapter.getItemCount());
        assertTrue(fragment.visibleSigns.get(84) instanceof TestAd);
        assertEquals("Test ad", text(list.findViewHolderForAdapterPosition(84).itemView, R.id.ad_headline));
        for (int row : new int[] {83, 85}) {
            assertEquals(((TrafficSign) fragment.visibleSigns.get(row)).name,
                    text(list.findViewHolderForAdapterPosition(row).itemView, R.id.txv_name));
        }
    }

    /** With an empty cache the AdLoader is built only while connected, and no ad appears. */
    @Test
    public void emptyCacheLoadsOnlyWhenConnected() {
        MainActivity activity = main();
        assertNotNull(catalogue(activity).adLoader);
        assertEquals(252, catalogue(activity).adapter.getItemCount());
        // With no active network, shouldLoadAds is false for the activity built next.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(catalogue(main()).adLoader);
    }
}
