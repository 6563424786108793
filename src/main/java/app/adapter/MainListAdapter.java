/*
 * Builds a RecyclerView list where traffic sign rows and native ad rows share one list of plain
 * objects. getItemViewType picks the row kind by checking whether an entry is a UnifiedNativeAd,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats the same check to
 * cast and fill the holder. Ad rows show or hide optional assets such as icon, price, rating,
 * advertiser and store, depending on which ones the ad carries. Taps on sign rows go to the
 * listener with the sign's own id; ad rows register no click handler of their own here.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import b.s.Utils;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.listener.OnItemClickListener;
import app.model.TrafficSign;

import java.util.List;

/**
 * Mixes two row kinds in one list. Entries of type UnifiedNativeAd are native ads (view type 1); every other
 * entry must be a TrafficSign (view type 0).
 */
public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating both row layouts, resolving sign drawables and picking the function text
     * color.
     */
    public Context context;
    /**
     * Holds ads and signs mixed; a list position maps straight to one row.
     */
    public List<Object> items;

    // Attributes
    public OnItemClickListener listener;

    /**
     * Both references are stored as given, so setItems later empties and refills the caller's own
     * list object.
     */
    public MainListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        // Without this full refresh, RecyclerView would keep showing rows for the old contents.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Binding and clicks cast by this split, so a non-ad entry that is not a TrafficSign throws
        // ClassCastException.
        return items.get(position) instanceof UnifiedNativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the compact native ad layout; any other value falls through to the sign
        // row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_unified_native_ad_view_small, parent, false);

            return new AdViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_list, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the entry. This matches how the holder was created for
        // this position, so the casts below line up.
        if (getItemViewType(position) == 1) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);

            AdViewHolder adHolder = (AdViewHolder) holder;
            UnifiedNativeAdView adView = adHolder.adView;

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Body text
            TextView bodyView = (TextView) adView.getBodyView();
            // A missing text is null, and a TextView shows null as empty.
            String body = nativeAd.getBody();
            bodyView.setText(body);

            // Call to action text
            Button callToActionView = (Button) adView.getCallToActionView();
            String callToAction = nativeAd.getCallToAction();
            callToActionView.setText(callToAction);

            // Some assets are not guaranteed to be in every UnifiedNativeAd.
            NativeAd.Image icon = nativeAd.getIcon();

            // A missing icon collapses its view with GONE. A recycled holder may have hidden it
            // earlier, so the other branch sets VISIBLE again.
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // The star and price bar is hidden only when both are missing, and the body then gets
            // three lines instead of two. For example, an ad with a price but no rating keeps the
            // bar visible, hides just the rating view, and caps the body at two lines.
            if (nativeAd.getPrice() == null && nativeAd.getStarRating() == null) {
                adHolder.starPriceBar.setVisibility(View.GONE);
                ((TextView) adView.getBodyView()).setMaxLines(3);
            } else {
                adHolder.starPriceBar.setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setMaxLines(2);
            }

            // Advertiser and store use INVISIBLE rather than GONE, so they keep their space in the
            // layout even when empty.
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                adView.getStoreView().setVisibility(View.VISIBLE);
            }

            // Called after every asset view is filled, tying this ad object to the view.
            adView.setNativeAd(nativeAd);
        } else {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            TrafficSign sign = (TrafficSign) items.get(position);

            // sign.image is a drawable resource id resolved through the adapter's context.
            itemHolder.imageView.setImageDrawable(AppCompatResources.getDrawable(context, sign.image));
            itemHolder.imageView.setContentDescription(sign.name);

            itemHolder.nameView.setText(sign.name);
            itemHolder.codeView.setText(sign.code);
            itemHolder.functionView.setText(sign.function);
            // The color comes from Utils, based on the function text itself.
            itemHolder.functionView.setTextColor(Utils.getFunctionColor(context, sign.function));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for sign rows; the whole row view is the click target.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Attributes
        public AppCompatImageView imageView;
        public AppCompatTextView nameView;
        public AppCompatTextView codeView;
        public TextView functionView;

        ItemViewHolder(View itemView) {
            super(itemView);

            this.imageView = (AppCompatImageView) itemView.findViewById(R.id.imv_image);
            this.nameView = (AppCompatTextView) itemView.findViewById(R.id.txv_name);
            this.codeView = (AppCompatTextView) itemView.findViewById(R.id.txv_code);
            this.functionView = (TextView) itemView.findViewById(R.id.txv_function);

            // Bind click listener
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adapter position; none while the list is being updated or after the row was removed
            int position = getAdapterPosition();
            // Leaving here keeps items.get from being called with NO_POSITION, which is -1.
            if (position == RecyclerView.NO_POSITION) return;

            // Get object
            int idx = ((TrafficSign)items.get(position)).id;

            // Check internal listener
            if (listener != null) {
                // Unlike the other adapters, the id passed is the sign's own id, not its
                // position.
                listener.onItemClick(v, position, idx);
            }
        }
    }

    /**
     * Holder for ad rows. It registers each child as an ad asset view once, so binding only has to
     * fill them and show or hide them.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView adView;
        public LinearLayout starPriceBar;

        public AdViewHolder(View itemView) {
            super(itemView);

            // Set ad assets.
            this.adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);

            // Bind casts these asset views to TextView, Button, ImageView and RatingBar, so the
            // views under these ids must be of those kinds.
            this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
            this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
            this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
            this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
            this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
            this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
            this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
            this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
            // The bar is looked up from the row view, not through the ad view, and bind toggles it
            // as a unit around price and stars.
            this.starPriceBar = (LinearLayout) itemView.findViewById(R.id.lnl_bar_star_price);
        }
    }
}
