/*
 * Shows the menu of simulated tests as rows of an icon and a label, and forwards row taps to an
 * optional OnItemClickListener. RecyclerView inflates a row and wires its click handler in
 * onCreateViewHolder, then fills the icon and label from the SimulatedMenuItem at that position.
 * The listener field is checked on every tap, so it may be set after the adapter is built.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.listener.OnItemClickListener;
import app.model.SimulatedMenuItem;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the simulated menu.
 */
public class SimulatedMenuAdapter extends RecyclerView.Adapter {
    
    // Attributes
    public OnItemClickListener listener;
    /**
     * Stored by reference; the count and each bound row come straight from it.
     */
    public ArrayList<SimulatedMenuItem> items;

    public SimulatedMenuAdapter(ArrayList<SimulatedMenuItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_simulated_menu_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Get object
        SimulatedMenuItem item = items.get(position);

        holder.imageView.setImageResource(item.icon);
        // item.getText() serves as both the content description and the label.
        holder.imageView.setContentDescription(item.getText());

        holder.nameView.setText(item.getText());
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
            // The label view is the child with id txv_function in this layout.
            this.nameView = (AppCompatTextView) itemView.findViewById(R.id.txv_function);

            // Bind click listener
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Check internal listener
            if (listener != null) {
                int position = getAdapterPosition();

                // The adapter position goes in as both position and id, so a listener can only map
                // it back to items by index.
                listener.onItemClick(v, position, position);
            }
        }
    }
}
