/*
 * Lists TrafficSign entries for reading, each row an image, a name and a description, with the
 * name and description rendered from HTML markup. RecyclerView inflates rows in onCreateViewHolder
 * and fills them in onBindViewHolder. Rows register no click handler, so taps do nothing here.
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

import app.model.TrafficSign;

import java.util.List;

/**
 * RecyclerView adapter showing traffic signs with name and description.
 */
public class SignalingAdapter extends RecyclerView.Adapter {
    
    // Attributes
    public List<TrafficSign> items;

    /**
     * The list is stored as given and read directly for the count and for binding.
     */
    public SignalingAdapter(List<TrafficSign> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_learn_signaling, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Get object
        TrafficSign item = items.get(position);

        // item.image is a drawable resource id.
        holder.imageView.setImageResource(item.image);
        // The content description gets item.name unparsed, while the name view renders it as HTML.
        holder.imageView.setContentDescription(item.name);

        holder.nameView.setText(Html.fromHtml(item.name));
        // The description is rendered as HTML.
        holder.descriptionView.setText(Html.fromHtml(item.description));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only caches the three child views; unlike the other holders, it sets no click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        // Attributes
        public AppCompatImageView imageView;
        public AppCompatTextView nameView;
        public AppCompatTextView descriptionView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.imageView = (AppCompatImageView) itemView.findViewById(R.id.imv_image);
            this.nameView = (AppCompatTextView) itemView.findViewById(R.id.txv_name);
            this.descriptionView = (AppCompatTextView) itemView.findViewById(R.id.txv_description);
        }
    }
}
