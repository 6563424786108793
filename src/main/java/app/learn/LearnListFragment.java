/*
 * Builds a scrolling list of learn items from two parallel resource arrays, one of images and one
 * of titles, and tells the host about a chosen item only after a press animation finishes.
 * onAttach has to run first because it stores the context and the listener that onViewCreated and
 * the animation callback use. onCreateView inflates the layout and keeps the RecyclerView, and
 * onViewCreated fills it and registers this fragment as the adapter's click listener. onItemClick
 * records the position, which animationListener later passes to onItemAnimationEnd.
 */
package app.learn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LearnListAdapter;
import app.items.LearnItem;
import app.listener.OnItemClickListener;
import b.s.Utils;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import java.util.ArrayList;

/**
 * View that lists learn items
 *
 */
public class LearnListFragment extends Fragment implements OnItemClickListener {

    public Context context;
    public RecyclerView recyclerView;

    public LearnListFragment.OnLearnItemListener learnListener;
    /**
     * Holds the last clicked position between onItemClick and the end of its animation. A second
     * click before the first animation ends overwrites it, so both callbacks report the later
     * position.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Access recycler resources
        Resources resources = context.getResources();

        // Creates arrays with the resource values
        TypedArray learnImageRes = resources.obtainTypedArray(R.array.list_image_learn);
        // Read in step with the image array, so it needs at least as many entries, because the
        // loop length comes from the image array.
        TypedArray learnTitleRes = resources.obtainTypedArray(R.array.list_learn_title);

        // List of learn items
        ArrayList<LearnItem> learnItemList = new ArrayList<>();
        // Populates list
        for (int i = 0; i < learnImageRes.length(); i++) {
            // getResourceId falls back to 0 when an entry is not a resource reference, and the
            // third argument is the string form of the same image entry.
            learnItemList.add(new LearnItem(learnImageRes.getResourceId(i, 0),
                    learnTitleRes.getString(i), learnImageRes.getString(i)));
        }
        // Recycles resourced
        learnImageRes.recycle();
        // Both arrays are recycled only after the loop, since a TypedArray must not be read after
        // recycle.
        learnTitleRes.recycle();

        // Creates adapter with the learn item list
        LearnListAdapter adapter = new LearnListAdapter(learnItemList);

        // Setting a fixed size lets the RecyclerView skip re-measuring itself when the adapter
        // contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));

        // Register this as item click listener
        adapter.listener = this;

    }

    @Override
    public void onAttach(Context context) {
        // The host activity arrives here as the context, and onViewCreated relies on the context
        // stored below.
        super.onAttach(context);

        // Implement the interface that will listen events
        if (context instanceof OnLearnItemListener) {
            learnListener = (LearnListFragment.OnLearnItemListener) context;
            this.context = context;
        } else {
            // Any host that does not implement OnLearnItemListener fails right away on attach
            // instead of later, when the animation ends.
            throw new RuntimeException(context.toString()
                    + " Deve implementar OnClickLearnListFragment()!");
        }
    }

    /**
     * The view is cast to a LinearLayout, and its first child gets the press animation.
     */
    @Override
    public void onItemClick(View view, int position, int signId) {

        // Update the selected position
        selectedPosition = position;

        // Kick desappearing animation
        Utils.animatePress(((LinearLayout) view).getChildAt(0), animationListener);

    }

    // Animation listeners callback
    public AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        // Runs once the press animation finishes, so the host learns of the click only after the
        // visual feedback is done.
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // Notify listener of the selected position
            learnListener.onItemAnimationEnd(selectedPosition);

        }
    };


    // Listener for item click events
    public interface OnLearnItemListener {
        /**
         * Receives the adapter position saved by onItemClick.
         */
        void onItemAnimationEnd(int position);
    }

}
