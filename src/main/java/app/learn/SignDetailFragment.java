/*
 * Shows one traffic sign's details and, until the user taps the rate button, a card that invites
 * them to rate the app. onCreate reads the sign id from the arguments, and onCreateView finds the
 * views. onActivityCreated then loads the sign through TrafficSignLoader, fills the views and
 * checks a boolean flag in shared preferences to decide whether to show the card. onAttach has to
 * run before all of these because it stores the context and listener they use. A rate click stores
 * the flag as true, hides the card and notifies the host.
 */
package app.learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.content.TrafficSignLoader;
import app.model.TrafficSign;
import b.s.Utils;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Sign details frament
 *
 */
public class SignDetailFragment extends Fragment {

    private static final String SHARED_PREFS_NAME = "prefs_transitbr_traffic_signs";
    private static final String SHARED_PREFS_KEY_RATE_APP = "rate_app_native_01";
    /**
     * Argument key for the sign id. If it is absent, onCreate falls back to 0.
     */
    private static final String SIGN_ID_ARG = "param_sign_id";

    /**
     * Stays 0 when the fragment has no arguments or the key is missing.
     */
    public int signId;

    public AppCompatTextView nameView;
    public AppCompatTextView codeView;
    public AppCompatTextView classificationView;
    public AppCompatTextView functionView;
    public AppCompatTextView descriptionView;
    public CardView rateCard;
    public Button rateButton;

    public Context context;
    public OnRateAppListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            //Id of sign details
            signId = getArguments().getInt(SIGN_ID_ARG, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);

        nameView = (AppCompatTextView) view.findViewById(R.id.txv_name);
        codeView = (AppCompatTextView) view.findViewById(R.id.txv_code);
        classificationView = (AppCompatTextView) view.findViewById(R.id.txv_classif);
        functionView = (AppCompatTextView) view.findViewById(R.id.txv_function);
        descriptionView = (AppCompatTextView) view.findViewById(R.id.txv_description);
        // This card is made visible only when the rated flag is false; otherwise it keeps the
        // visibility set in the layout.
        rateCard = (CardView) view.findViewById(R.id.cdv_rate_app);
        rateButton = (Button) view.findViewById(R.id.btn_rate_app);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // Get data from db
        TrafficSignLoader db = new TrafficSignLoader(context);
        // Loads the sign whose id came from the arguments, using the context stored in onAttach.
        TrafficSign trafficSng = db.getTrafficSign(signId);

        // Updates the details views
        nameView.setText(trafficSng.name);
        codeView.setText(trafficSng.code);
        classificationView.setText(trafficSng.classification);
        functionView.setText(trafficSng.function);
        // The text color is derived from the sign's function text, so signs with the same function
        // share a color.
        functionView.setTextColor(Utils.getFunctionColor(context, trafficSng.function));
        // The description is stored as HTML markup and is turned into styled text for display.
        descriptionView.setText(Html.fromHtml(trafficSng.description));

        // If user never gave a rate yet, a card will show just rate button
        boolean rated = false;
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // If reading fails, for example because the key holds a value of another type, rated
            // stays false and the card is shown.
            rated = sp.getBoolean(SHARED_PREFS_KEY_RATE_APP, false);
        } catch (Exception e) {
            // Set rate as false
        }
        // When the flag is already true, the button gets no click listener.
        if (!rated){

            // Show rate shortcut card view
            rateCard.setVisibility(View.VISIBLE);

            // Change text color
            rateButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

            // Rate button listener
            rateButton.setOnClickListener(rateClickListener);

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Implement the interface to listen rate button clicks
        if (context instanceof OnRateAppListener) {
            // The same host activity supplies both the listener and the context that the loader
            // and preferences use.
            listener = (OnRateAppListener) context;
            this.context = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " Must implement OnRateAppNativeListener()!");
        }
    }

    // The click listeners for rate button
    public View.OnClickListener rateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Get the shared preferences
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

            // The card is hidden and the host is notified even if this write fails.
            try {
                // Update rate value to true on shared prefs
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(SHARED_PREFS_KEY_RATE_APP, true);
                // apply saves asynchronously, so the flag is updated in memory at once and written
                // to disk later.
                editor.apply();
            } catch (Exception e) {
                // Print stack trace
                e.printStackTrace();
            }

            // Hide card
            rateCard.setVisibility(View.GONE);

            // Notify listener that rate was clicked
            listener.onRateClicked();

        }
    };

    /**
     * Contract that must be implemented by hosting activity
     */
    public interface OnRateAppListener {
        /**
         * Called after the rated flag has been set and the card hidden.
         */
        void onRateClicked();
    }

}
