package app.listener;

import android.view.View;

/**
 * Row taps of the app's lists.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, int id);
}
