/*
 * Shows a list of menu entries built from two parallel resource arrays and tells the host activity
 * which one was tapped, but only after the press animation ends. A tap stores the row's position,
 * animates the row's first child, and the end of that animation turns the position into a number
 * from 1 to 7 for SimulatedItemListener. The options menu adds a settings action, hidden while the
 * navigation drawer is open, whose clicks are passed to SettingsListener. onAttach requires the
 * host to implement both interfaces and keeps its context for building the list and preparing the
 * menu.
 */
package app.learn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SimulatedMenuAdapter;
import app.listener.OnItemClickListener;
import app.model.SimulatedMenuItem;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

import java.util.ArrayList;

public class SimulatedListFragment extends Fragment implements OnItemClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private SimulatedItemListener simulatedItemListener;
    private SettingsListener settingsListener;
    /**
     * This is written by onItemClick and read only when the press animation ends. A second tap
     * before then overwrites it, so the later position is the one reported.
     */
    private int selectedIndex;

    private AnimatorListenerAdapter transitionListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);

            // list positions 0 to 6 are reported as items 1 to 7
            switch (selectedIndex)
            {
                // A position outside 0 to 6 matches no case, so nothing is reported for it.
                case 0:
                    simulatedItemListener.onSimulatedItemSelected(1);
                    break;
                case 1:
                    simulatedItemListener.onSimulatedItemSelected(2);
                    break;
                case 2:
                    simulatedItemListener.onSimulatedItemSelected(3);
                    break;
                case 3:
                    simulatedItemListener.onSimulatedItemSelected(4);
                    break;
                case 4:
                    simulatedItemListener.onSimulatedItemSelected(5);
                    break;
                case 5:
                    simulatedItemListener.onSimulatedItemSelected(6);
                    break;
                case 6:
                    simulatedItemListener.onSimulatedItemSelected(7);
                    break;
            }
        }
    };

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // The host is cast to MainActivity to reach its drawer, so this fragment only works inside
        // that activity. A different host throws ClassCastException.
        final boolean drawerIsOpen = ((MainActivity) context).getDrawerLayout().isDrawerOpen(GravityCompat.START);
        MenuItem settingsButton = menu.findItem(R.id.action_settings);
        settingsButton.setVisible(!drawerIsOpen);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_simulated_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Returning false for any other item leaves it for other handlers to process.
        if (id == R.id.action_settings)
        {
            settingsListener.onSettingsClicked();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        Resources resources = context.getResources();
        TypedArray icons = resources.obtainTypedArray(R.array.list_image_simulated);
        TypedArray texts = resources.obtainTypedArray(R.array.list_simulated_menu);
        ArrayList<SimulatedMenuItem> menuItems = new ArrayList<>();

        // The loop length comes from the icon array, so the text array must have at least as many
        // entries. Each item gets the string "0" as its third value.
        for (int i = 0; i < icons.length(); i++)
        {
            int icon = icons.getResourceId(i, 0);
            String text = texts.getString(i);
            SimulatedMenuItem item = new SimulatedMenuItem(icon, text, String.valueOf(0));
            menuItems.add(item);
        }

        // The typed arrays are released after they are read and must not be used after this point.
        icons.recycle();
        texts.recycle();

        SimulatedMenuAdapter simulatedMenuAdapter = new SimulatedMenuAdapter(menuItems);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(simulatedMenuAdapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        // Setting the listener routes row taps from the adapter to onItemClick.
        simulatedMenuAdapter.listener = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not invoke onCreateOptionsMenu, and the settings
        // action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onItemClick(View itemView, int position, int itemIndex)
    {
        // The row view must be a LinearLayout, and its first child is the view that is animated.
        LinearLayout linearLayout = (LinearLayout) itemView;
        selectedIndex = position;
        Utils.animatePress(linearLayout.getChildAt(0), transitionListener);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Both interfaces are required; if either is missing, attaching fails with a
        // RuntimeException before the context is stored.
        if (context instanceof SimulatedItemListener)
        {
            simulatedItemListener = (SimulatedItemListener) context;
        }
        else
            throw new RuntimeException(context.toString() + " Must implement OnClickSimulatedListListener()!");

        if (context instanceof SettingsListener)
        {
            settingsListener = (SettingsListener) context;
        }
        else
            throw new RuntimeException(context.toString() + " Must implement OnSettingsSimulatedListener()!");

        this.context = context;
    }

    /**
     * The host receives the selected entry as a number from 1 to 7.
     */
    public interface SimulatedItemListener {
        void onSimulatedItemSelected(int simulatedType);
    }

    /**
     * The host receives clicks on the settings action in the options menu.
     */
    public interface SettingsListener {
        void onSettingsClicked();
    }
}
