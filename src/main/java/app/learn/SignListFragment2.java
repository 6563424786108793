/*
 * Shows the traffic signs in a RecyclerView with search, function filters and native ads mixed in;
 * the signs are built once in onCreate from parallel resource arrays. allSigns keeps every sign,
 * while visibleSigns backs the adapter and holds the current matches plus any inserted ads. The
 * ads come from a list owned by MainActivity. onResume either starts an AdLoader, whose two
 * listeners call insertAds when loading stops, or inserts the cached ads at once, and onPause
 * takes them out again. A tap runs a press animation and then hands the view, position and sign id
 * to the host through SignClickListener.
 */
package app.learn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MainListAdapter;
import app.listener.OnItemClickListener;
import app.model.TrafficSign;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.BaseActivity;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

import com.google.android.gms.ads.AdLoader;

import util.ArrayReleaser;

import java.util.ArrayList;
import java.util.Collections;

//exibe uma lista para o utilizador
public class SignListFragment2 extends Fragment implements OnItemClickListener {
    /**
     * Public so NativeAdLoadListener and AdFailureListener can check isLoading and insert ads only
     * after the whole batch has finished.
     */
    public AdLoader adLoader;
    public MainListAdapter adapter;
    /**
     * Every sign loaded in onCreate, never filtered; it is the source used to show the full list
     * again after a search or filter.
     */
    public ArrayList<Object> allSigns;
    /**
     * Set in onAttach to the host, which is cast to MainActivity throughout; onCreate reads
     * resources through it, so onAttach must run first.
     */
    public Context context;

    /**
     * Runs when the press animation ends and passes the view, position and sign id stored by
     * onItemClick to the host.
     */
    public AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            SignListFragment2.this.listener.onSignClicked(SignListFragment2.this.animatedView, SignListFragment2.this.clickedPosition, SignListFragment2.this.clickedSignId);
        }
    };
    /**
     * Set in onItemClick together with clickedPosition and clickedSignId; these three fields carry
     * the tap to animationListener, so a second tap before the animation ends overwrites them.
     */
    public View animatedView;
    public AppCompatTextView emptyView;
    public MenuItem.OnActionExpandListener actionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            // Returning true lets the search view expand.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            // Collapsing the search restores the full list and clears the kept query, so
            // onCreateOptionsMenu will not reopen the search.
            refreshAdapter(SignListFragment2.this);
            SignListFragment2.this.searchQuery = "";
            ((MainActivity) SignListFragment2.this.context).onSearchCleared();
            return true;
        }
    };
    public SignClickListener listener;
    public int clickedPosition;
    public int clickedSignId;
    public RecyclerView recyclerView;
    public String searchQuery;
    public SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Kept on every keystroke so onCreateOptionsMenu can expand the search again with this
            // text.
            SignListFragment2.this.searchQuery = newText;
            boolean isBlank;
            // Whitespace-only text counts as blank, so "  " shows the full list rather than
            // filtering for spaces.
            if(newText.trim().length() > 0) {
                isBlank = false;
            }
            else {
                isBlank = true;
            }

            if(isBlank) {
                refreshAdapter(SignListFragment2.this);
                ((MainActivity)SignListFragment2.this.context).onSearchCleared();
                return true;
            }

            // The raw text is passed on; filterByQuery normalizes both the query and each sign's
            // text.
            SignListFragment2.this.filterByQuery(newText);
            return true;
        }
    };
    public SearchView searchView;
    /**
     * Handed to the adapter in onActivityCreated; it holds the signs now shown plus any native
     * ads, so it mixes TrafficSign and ad objects.
     */
    public ArrayList<Object> visibleSigns;

    /**
     * Used by the search listeners and the "all" filter to show every sign again and update the
     * empty message; it does not insert ads itself.
     */
    public static void refreshAdapter(SignListFragment2 fragment) {
        fragment.adapter.setItems(fragment.allSigns);
        fragment.updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad list lives in MainActivity, so ads loaded once are reused on later resumes rather
        // than requested again.
        if (((MainActivity) this.context).getNativeAds().isEmpty()) {
            if (BaseActivity.shouldLoadAds(this.context)) {
                this.adLoader = new AdLoader.Builder(this.context, getResources().getString(R.string.admob_native_main_list_id))
                        .forUnifiedNativeAd(new NativeAdLoadListener(this))
                        .withAdListener(new AdFailureListener(this))
                        .build();
                // Requests 5 ads, which is also the most insertAds will place; both listeners call
                // insertAds when loading stops, whether the last ad loaded or failed.
                this.adLoader.loadAds(((MainActivity) this.context).getAdRequest(), 5);
                return;
            }
            return;
        }
        insertAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes the ads out so that the insertAds call in the next onResume does not add them a
        // second time.
        if (!((MainActivity) this.context).getNativeAds().isEmpty()) {
            this.visibleSigns.removeAll(((MainActivity) this.context).getNativeAds());
            this.adapter.notifyDataSetChanged();
        }
    }

    // intercala os anúncios nativos na lista, em número conforme o tamanho da lista
    public final void insertAds() {
        if (!((MainActivity) this.context).getNativeAds().isEmpty()) {
            // Lists with fewer than 10 items get no ads.
            if (visibleSigns.size() >= 10) {
                // The ad count grows with list size: under 20 items gives 1, under 60 gives 2,
                // under 140 gives 3, under 180 gives 4, and 5 otherwise; for example, 50 items
                // gives 2.
                int adCount = visibleSigns.size() < 20 ? 1 : visibleSigns.size() < 60 ? 2 : visibleSigns.size() < 140 ? 3 : visibleSigns.size() < 180 ? 4 : 5;
                // Capped by how many ads have loaded, so if 3 are wanted but only 2 are loaded, 2
                // are placed.
                if (((MainActivity) this.context).getNativeAds().size() < adCount) {
                    adCount = ((MainActivity) this.context).getNativeAds().size();
                }
                int position = 0;
                // Spaces the ads using the size before any insertion: for 50 items and 2 ads, step
                // is 50 / 3 = 16, so ads go at 16 and then at 32 in the grown list, with 15 signs
                // between them.
                int step = visibleSigns.size() / (adCount + 1);
                // Shuffling the shared list lets a different subset be shown each time, and it
                // also reorders MainActivity's list.
                Collections.shuffle(((MainActivity) this.context).getNativeAds());
                for (int i = 0; i < adCount; i++) {
                    position += step;
                    this.visibleSigns.add(position, ((MainActivity) this.context).getNativeAds().get(i));
                    // Each insertion is announced separately, so the adapter updates only that
                    // row.
                    this.adapter.notifyItemInserted(position);
                }
            }
        }
    }

    public final void updateEmptyView() {
        // Based on the adapter's count, so the message shows only when the adapter has no items at
        // all.
        this.emptyView.setVisibility(this.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public final void filterByQuery(String query) {
        // Gives the adapter the full list before the removal loop; the loop casts every entry of
        // visibleSigns to TrafficSign, so visibleSigns must hold no ads at that point.
        this.adapter.setItems(this.allSigns);
        // An empty query skips the removal loop and only refreshes the empty view and the ads.
        if (!query.isEmpty()) {
            // Walks backwards so that removing an entry does not shift entries that are still to
            // be checked.
            for (int i = this.visibleSigns.size() - 1; i >= 0; i--) {
                TrafficSign trafficSign = (TrafficSign) this.visibleSigns.get(i);
                // A substring test on the normalized texts; any sign whose searchText does not
                // contain the query is dropped.
                if (!Utils.normalize(trafficSign.searchText).contains(Utils.normalize(query))) {
                    this.visibleSigns.remove(trafficSign);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
        updateEmptyView();
        // Ads are inserted into the filtered list, so their number follows the filtered size.
        insertAds();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment is detached.
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Resources resources = getResources();
        // grelha de 3 ou 2 colunas ou lista simples, conforme a orientação e o tamanho do ecrã
        RecyclerView.LayoutManager layoutManager = (!resources.getBoolean(R.bool.isLand) || !resources.getBoolean(R.bool.isW720dp)) ? (!resources.getBoolean(R.bool.isLand) || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) && !resources.getBoolean(R.bool.isW600dp) ? new LinearLayoutManager(context) : new GridLayoutManager(context, 2) : new GridLayoutManager(context, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new MainListAdapter(this.context, this.visibleSigns);
        recyclerView.setAdapter(this.adapter);
        this.recyclerView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimaryLight));
        // Taps on items come back to onItemClick.
        this.adapter.listener = this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_traffic_sign_list, menu);
        MenuItem findItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView)findItem.getActionView();
        this.searchView.setQueryHint(getResources().getString(R.string.search_hint));
        this.searchView.setOnQueryTextListener(this.queryListener);
        findItem.setOnActionExpandListener(this.actionExpandListener);
        // Null or whitespace-only counts as blank, the same rule as in onQueryTextChange.
        boolean queryIsBlank = true;
        if (this.searchQuery != null) {
            if (this.searchQuery.trim().length() > 0) {
                queryIsBlank = false;
            }
        }
        if (!queryIsBlank) {
            // Expanding must come before setQuery because SearchView clears its text (and so
            // searchQuery) when the action view expands; clearFocus then keeps the keyboard closed.
            String query = this.searchQuery;
            findItem.expandActionView();
            this.searchView.setQuery(query, false);
            this.searchView.clearFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.allSigns = new ArrayList<>();
        this.visibleSigns = new ArrayList<>();
        this.allSigns.clear();
        this.visibleSigns.clear();

        //Arrays com informações importantes das placas de trânsito
        Resources resources = this.context.getResources();
        // Seven parallel arrays are read by the same index; idArray's length drives the loop, so
        // the other arrays need at least as many entries.
        TypedArray idArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_id);
        TypedArray imageArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_image);
        TypedArray codeArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_code);
        TypedArray nameArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_name);
        TypedArray classifArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_classif);
        TypedArray functionArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_function);
        TypedArray descriptionArray = resources.obtainTypedArray(R.array.list_traffic_sign_vertical_description);

        for (int i = 0; i < idArray.length(); i++) {
            // A missing id or image resource defaults to 0.
            this.allSigns.add(new TrafficSign(idArray.getInt(i, 0), imageArray.getResourceId(i, 0), codeArray.getString(i), nameArray.getString(i), classifArray.getString(i), functionArray.getString(i), descriptionArray.getString(i)));
        }
        ArrayReleaser.releaseArrays(idArray, imageArray, codeArray, nameArray, classifArray);
        functionArray.recycle();
        descriptionArray.recycle();
        // Every sign is shown at first.
        this.visibleSigns.addAll(this.allSigns);
        setHasOptionsMenu(true);
        // The instance is retained across configuration changes, so this loading runs once per
        // fragment instance and both lists survive rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.recycler);
        this.emptyView = inflate.findViewById(R.id.txv_empty_list);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SignClickListener; any other context throws a RuntimeException.
        if ((context instanceof SignClickListener)) {
            this.listener = (SignClickListener) context;
            this.context = context;
            return;
        }
        throw new RuntimeException(context.toString() + " Must Implement OnClickSignsListFragment()!");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The search and filter entries are hidden while the drawer is open.
        boolean drawerIsOpen = ((MainActivity) this.context).getDrawerLayout().isDrawerOpen(GravityCompat.START);
        menu.findItem(R.id.action_search).setVisible(!drawerIsOpen);
        menu.findItem(R.id.group_filter_by).setVisible(!drawerIsOpen);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_filter_by_all:
                // Shows every sign; unlike the other entries, this one calls insertAds directly
                // because refreshAdapter does not.
                refreshAdapter(this);
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_all_toast));
                insertAds();
                return true;
            case R.id.action_filter_by_auxiliary:
                // Each function filter passes that function's label to the same text search, so it
                // keeps signs whose searchText contains the label.
                filterByQuery(getResources().getString(R.string.traffic_sign_function_serv_auxiliary));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_serv_auxiliary_toast));
                return true;
            case R.id.action_filter_by_educational:
                filterByQuery(getResources().getString(R.string.traffic_sign_function_educational));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_educational_toast));
                return true;
            case R.id.action_filter_by_identification:
                filterByQuery(getResources().getString(R.string.traffic_sign_function_identification));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_identification_toast));
                return true;
            case R.id.action_filter_by_regulation:
                filterByQuery(getResources().getString(R.string.traffic_sign_function_regulation));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_regulation_toast));
                return true;
            case R.id.action_filter_by_tourism:
                filterByQuery(getResources().getString(R.string.traffic_sign_function_tourism));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_tourism_toast));
                return true;
            case R.id.action_filter_by_warning:
                filterByQuery(getResources().getString(R.string.traffic_sign_function_warning));
                Utils.showToast(this.context, getResources().getString(R.string.filter_list_by_function_warning_toast));
                return true;
            // Returning false leaves the item to other handlers.
            default:
                return false;
        }
    }

    @Override
    public void onItemClick(View view, int position, int signId) {
        // Expects the tapped view to be a CardView whose first child is a ConstraintLayout; that
        // layout's first child is the view handed to the host.
        this.animatedView = ((ConstraintLayout) ((CardView) view).getChildAt(0)).getChildAt(0);
        this.clickedPosition = position;
        this.clickedSignId = signId;
        // The host is told from animationListener once the press animation ends, not here.
        Utils.animatePress(view, this.animationListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Restores the query saved by onSaveInstanceState, or starts with none.
        this.searchQuery = bundle != null ? bundle.getString("save_aearchview_query") : "";
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            // searchView is set only in onCreateOptionsMenu; if that has not run, the
            // NullPointerException is caught and an empty query is saved.
            this.searchQuery = this.searchView.getQuery().toString();
        } catch (NullPointerException unused) {
            this.searchQuery = "";
        }
        bundle.putCharSequence("save_aearchview_query", this.searchQuery);
    }

    /**
     * Implemented by the host, which receives the animated view, position and sign id once the
     * animation ends.
     */
    public interface SignClickListener {
        void onSignClicked(View view, int position, int signId);
    }
}
