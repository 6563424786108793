package app.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import b.s.y;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.b.b.a.a.n.k;
import d.b.b.a.f.a.d3;
import d.b.b.a.f.a.g1;

import app.listener.OnItemClickListener;
import app.model.TrafficSign;

import java.util.List;

/**
 * Mixes two row kinds in one list. Entries of type k are native ads (view type 1); every other
 * entry must be a TrafficSign (view type 0).
 */
public class MainListAdapter extends RecyclerView.f<RecyclerView.c0> {

    public Context context;
    public List<Object> items;

    // Attributes
    public OnItemClickListener listener;

    public MainListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Copies into the held list instead of replacing it, so the list given to the constructor
     * changes too. The argument must be a different list from the held one, because the held list
     * is cleared before copying.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        a_5.a();
    }

    @Override
    public int b(int position) {
        // Binding and clicks cast by this split, so a non-k entry that is not a TrafficSign throws
        // ClassCastException.
        return items.get(position) instanceof k ? 1 : 0;
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_unified_native_ad_view_small, parent, false);

            return new AdViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_list, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void b(RecyclerView.c0 holder, int position) {
        if (b(position) == 1) {
            k nativeAd = (k) items.get(position);

            AdViewHolder adHolder = (AdViewHolder) holder;
            UnifiedNativeAdView adView = adHolder.adView;

            ((TextView) adView.getHeadlineView()).setText(nativeAd.c());

            // Body text
            TextView bodyView = (TextView) adView.getBodyView();
            // The ad must also be a d3, since body, call to action and icon are read through it.
            d3 nativeAdImpl = (d3) nativeAd;
            String callToAction = null;
            String body;
            try {
                // A RemoteException leaves the text null, and a TextView shows null as empty.
                body = nativeAdImpl.a.q();
            } catch (RemoteException e) {
                y.c("", e);
                body = null;
            }
            bodyView.setText(body);

            // Call to action text
            Button callToActionView = (Button) adView.getCallToActionView();
            try {
                callToAction = nativeAdImpl.a.n();
            } catch (RemoteException e) {
                y.c("", e);
            }
            callToActionView.setText(callToAction);

            // Some assets are not guaranteed to be in every UnifiedNativeAd.
            g1 icon = nativeAdImpl.c;

            // A missing icon, price or rating removes its view with GONE.
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.b_4);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.d() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.d());
            }

            if (nativeAd.e() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.e().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // With neither price nor rating, the star/price bar is hidden and the body gets three
            // lines instead of two to use the freed row.
            if (nativeAd.d() == null && nativeAd.e() == null) {
                adHolder.starPriceBar.setVisibility(View.GONE);
                ((TextView) adView.getBodyView()).setMaxLines(3);
            } else {
                adHolder.starPriceBar.setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setMaxLines(2);
            }

            // Advertiser and store use INVISIBLE rather than GONE, so they keep their space and
            // the row layout does not shift.
            if (nativeAd.b() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.f() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getStoreView()).setText(nativeAd.f());
                adView.getStoreView().setVisibility(View.VISIBLE);
            }

            // Called only after every asset view is filled and its visibility set.
            adView.setNativeAd(nativeAd);
        } else {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            TrafficSign sign = (TrafficSign) items.get(position);

            itemHolder.imageView.setImageDrawable(b.b.l.a.a_2.c(context, sign.c));
            itemHolder.imageView.setContentDescription(sign.e);

            itemHolder.nameView.setText(sign.e);
            itemHolder.codeView.setText(sign.d);
            itemHolder.functionView.setText(sign.g);
            itemHolder.functionView.setTextColor(y.a(context, sign.g));
        }
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Only sign rows get this holder and a click listener. Ad rows have none, so onClick always
     * finds a TrafficSign.
     */
    public class ItemViewHolder extends RecyclerView.c0 implements View.OnClickListener {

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
            // Adapter position
            int position = k();

            // Get object
            int idx = ((TrafficSign)items.get(position)).b;

            // Check internal listener
            if (listener != null) {
                // Unlike the other adapters, the id passed is the sign's own b field, not its
                // position.
                listener.onItemClick(v, position, idx);
            }
        }
    }

    public class AdViewHolder extends RecyclerView.c0 {

        public UnifiedNativeAdView adView;
        public LinearLayout starPriceBar;

        /**
         * Each asset view is registered with the ad view once per holder, so binding only fills
         * them. The layout views must match the casts used when binding: TextView, Button,
         * ImageView and RatingBar.
         */
        public AdViewHolder(View itemView) {
            super(itemView);

            // Set ad assets.
            this.adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);

            this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
            this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
            this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
            this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
            this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
            this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
            this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
            this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
            this.starPriceBar = (LinearLayout) itemView.findViewById(R.id.lnl_bar_star_price);
        }
    }
}
