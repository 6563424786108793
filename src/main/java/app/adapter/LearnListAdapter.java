/*
 * Shows a list of LearnItem rows, each an image plus a title rendered from HTML, and reports row
 * taps to an optional OnItemClickListener. RecyclerView calls onCreateViewHolder to inflate a row
 * and wire its click handler once, then onBindViewHolder to fill that row for a position. A tap
 * goes from the row's ViewHolder back to the adapter's listener field, which is read on each
 * click, so it may be set or replaced after the adapter is built.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.listener.OnItemClickListener;
import app.items.LearnItem;

import java.util.List;

/**
 * RecyclerView adapter for the learn list items.
 */
public class LearnListAdapter extends RecyclerView.Adapter {
    
    // Attributes
    public OnItemClickListener listener;
    /**
     * Held by reference rather than copied; getItemCount and binding read it directly.
     */
    public List<LearnItem> items;

    public LearnListAdapter(List<LearnItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_learn_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Get object
        LearnItem item = items.get(position);

        holder.imageView.setImageResource(item.image);
        // The content description gets item.getTitle() unparsed, while the name view renders the same
        // text as HTML.
        holder.imageView.setContentDescription(item.getTitle());

        holder.nameView.setText(Html.fromHtml(item.getTitle()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        // Attributes
        public AppCompatImageView imageView;
        public AppCompatTextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.imageView = (AppCompatImageView) itemView.findViewById(R.id.imv_image);
            this.nameView = (AppCompatTextView) itemView.findViewById(R.id.txv_name);

            // Bind click listener
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Check internal listener
            if (listener != null) {
                int position = getAdapterPosition();

                // The adapter position is passed as both the position and the id argument, so the
                // listener cannot tell them apart here.
                listener.onItemClick(v, position, position);
            }
        }
    }
}
