/*
 * Shows one category of traffic signs as a scrolling list, with the category chosen by an integer
 * fragment argument. The Fragment lifecycle sets the order of the work. onAttach keeps the host
 * context, and onCreateView inflates the layout and finds the RecyclerView. onViewCreated then
 * uses both fields: it sets the host title, reads seven parallel resource arrays for the chosen
 * category into TrafficSign objects, and hands that list to a SignalingAdapter. Entries of the
 * seven arrays are paired by index, so each category's arrays must list their signs in the same
 * order.
 */
package app.learn;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SignalingAdapter;
import app.model.TrafficSign;
import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.LearnActivity;

import java.util.ArrayList;

/**
 * Fragment whose two public fields are filled by lifecycle callbacks and read later in
 * onViewCreated; neither holds a value until onAttach and onCreateView have run.
 */
public class SignListFragment extends Fragment {

    /**
     * Host context saved in onAttach; onViewCreated casts it to LearnActivity to set the title, so
     * the fragment must be hosted by that activity or the cast throws ClassCastException.
     */
    public Context        context;
    /**
     * Found in onCreateView by the recycler id and configured in onViewCreated, which relies on
     * the Fragment lifecycle calling onCreateView first.
     */
    public RecyclerView   recyclerView;

    /**
     * Picks the category, sets the activity title, builds the sign list from resources and binds
     * it to the RecyclerView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstance) {

        // Built only after the switch, from whichever list the chosen branch filled.
        final SignalingAdapter adapter;

        // Declared final without a value; every branch, default included, assigns it exactly once,
        // which lets the compiler prove it is set before the adapter line reads it.
        final ArrayList<TrafficSign> signAL;

        // Category number from the arguments Bundle; with no arguments, or no entry under that
        // key, it falls back to 0, which the switch sends to the default list. Example: an
        // argument of 3 selects the horizontal arrays, while 0, 9 or -1 all land in default.
        final int SIGN_CATEGORY_ID = (getArguments() != null) ? getArguments().getInt("tag_signaling_choice", 0) : 0;

        // Every branch takes the same steps: set the host title, obtain seven typed arrays (id,
        // image, code, name, classification, function, description), build one TrafficSign per
        // index, recycle the arrays, then break. Only the resource ids and the title string differ
        // between branches.
        switch (SIGN_CATEGORY_ID) {

            // Category 1 shows the regulation_comp signs.
            case 1  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_regulation_comp));

                // SIGN ARRAYS
                final Resources             signRegulationCompRes   = context.getResources();
                // The seven arrays obtained below are matched by index in the loop, so they must
                // describe the same signs in the same order; a mismatch would pair one sign's
                // picture with another sign's code and text.
                final TypedArray            signRegulationCompId          = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_id);
                final TypedArray            signRegulationCompImage       = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_image);
                final TypedArray            signRegulationCompCode        = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_code);
                final TypedArray            signRegulationCompName        = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_name);
                final TypedArray            signRegulationCompClassif     = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_classif);
                final TypedArray            signRegulationCompFunction    = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_function);
                final TypedArray            signRegulationCompDescription = signRegulationCompRes.obtainTypedArray(R.array.list_traffic_sign_regulation_comp_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // The row count comes from the id array alone, so the other six arrays need at
                // least as many entries. Example: twelve ids give i from 0 to 11 and twelve rows,
                // each row i drawing every field from index i. An empty id array leaves the list
                // empty and the RecyclerView blank.
                for (int i = 0; i < signRegulationCompId.length(); i++){
                    // getInt and getResourceId return their default 0 when an entry is missing or
                    // not of the expected type, so a row can carry id 0 or image 0 instead of
                    // failing here; the strings are read out into plain values before the arrays
                    // are recycled.
                    signAL.add( new TrafficSign(
                            signRegulationCompId.getInt(i, 0),
                            signRegulationCompImage.getResourceId(i, 0),
                            signRegulationCompCode.getString(i),
                            signRegulationCompName.getString(i),
                            signRegulationCompClassif.getString(i),
                            signRegulationCompFunction.getString(i),
                            signRegulationCompDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signRegulationCompId.recycle();
                // Recycling hands each TypedArray back to the system for reuse, after which it
                // must not be read again; that is why all seven are recycled only after the loop
                // has finished copying every value.
                signRegulationCompImage.recycle();
                signRegulationCompCode.recycle();
                signRegulationCompName.recycle();
                signRegulationCompClassif.recycle();

                signRegulationCompFunction.recycle();
                signRegulationCompDescription.recycle();

                // Without this break, control would fall into case 2 and assign the final list a
                // second time, which the compiler rejects.
                break;

            // Category 2 shows the warning_comp signs by the same steps as category 1.
            case 2  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_warning_comp));

                // SIGN ARRAYS
                final Resources             signWarningCompRes          = context.getResources();
                // Seven parallel warning_comp arrays; the same index-pairing rule holds, with the
                // id array setting the count.
                final TypedArray            signWarningCompId           = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_id);
                final TypedArray            signWarningCompImage        = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_image);
                final TypedArray            signWarningCompCode         = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_code);
                final TypedArray            signWarningCompName         = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_name);
                final TypedArray            signWarningCompClassif      = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_classif);
                final TypedArray            signWarningCompFunction     = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_function);
                final TypedArray            signWarningCompDescription  = signWarningCompRes.obtainTypedArray(R.array.list_traffic_sign_warning_comp_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // One TrafficSign per warning id, each field taken from the same index of its own
                // array.
                for (int i = 0; i < signWarningCompId.length(); i++){
                    signAL.add( new TrafficSign(
                            signWarningCompId.getInt(i, 0),
                            signWarningCompImage.getResourceId(i, 0),
                            signWarningCompCode.getString(i),
                            signWarningCompName.getString(i),
                            signWarningCompClassif.getString(i),
                            signWarningCompFunction.getString(i),
                            signWarningCompDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signWarningCompId.recycle();
                // Recycled only after the loop, since the list already holds the copied values.
                signWarningCompImage.recycle();
                signWarningCompCode.recycle();
                signWarningCompName.recycle();
                signWarningCompClassif.recycle();

                signWarningCompFunction.recycle();
                signWarningCompDescription.recycle();

                // Ends category 2 so the final list is not reassigned by the next branch.
                break;

            // Category 3 shows the horizontal signs.
            case 3  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_horizontal));

                // SIGN ARRAYS
                final Resources             signHorizontalRes           = context.getResources();
                // Seven parallel horizontal arrays, matched by index in the loop below.
                final TypedArray            signHorizontalId            = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_id);
                final TypedArray            signHorizontalImage         = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_image);
                final TypedArray            signHorizontalCode          = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_code);
                final TypedArray            signHorizontalName          = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_name);
                final TypedArray            signHorizontalClassif       = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_classif);
                final TypedArray            signHorizontalFunction      = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_function);
                final TypedArray            signHorizontalDescription   = signHorizontalRes.obtainTypedArray(R.array.list_traffic_sign_horizontal_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // Row count comes from the horizontal id array; an empty id array yields an empty
                // list.
                for (int i = 0; i < signHorizontalId.length(); i++){
                    signAL.add( new TrafficSign(
                            signHorizontalId.getInt(i, 0),
                            signHorizontalImage.getResourceId(i, 0),
                            signHorizontalCode.getString(i),
                            signHorizontalName.getString(i),
                            signHorizontalClassif.getString(i),
                            signHorizontalFunction.getString(i),
                            signHorizontalDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signHorizontalId.recycle();
                // All seven horizontal arrays are released once their values are copied.
                signHorizontalImage.recycle();
                signHorizontalCode.recycle();
                signHorizontalName.recycle();
                signHorizontalClassif.recycle();

                signHorizontalFunction.recycle();
                signHorizontalDescription.recycle();

                // Ends category 3.
                break;

            // Category 4 shows the auxiliary signs.
            case 4  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_auxiliary));

                // SIGN ARRAYS
                final Resources             signAuxiliaryRes           = context.getResources();
                // Seven parallel auxiliary arrays, matched by index in the loop below.
                final TypedArray            signAuxiliaryId            = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_id);
                final TypedArray            signAuxiliaryImage         = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_image);
                final TypedArray            signAuxiliaryCode          = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_code);
                final TypedArray            signAuxiliaryName          = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_name);
                final TypedArray            signAuxiliaryClassif       = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_classif);
                final TypedArray            signAuxiliaryFunction      = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_function);
                final TypedArray            signAuxiliaryDescription   = signAuxiliaryRes.obtainTypedArray(R.array.list_traffic_sign_auxiliary_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // One TrafficSign per auxiliary id; missing int or image entries become 0.
                for (int i = 0; i < signAuxiliaryId.length(); i++){
                    signAL.add( new TrafficSign(
                            signAuxiliaryId.getInt(i, 0),
                            signAuxiliaryImage.getResourceId(i, 0),
                            signAuxiliaryCode.getString(i),
                            signAuxiliaryName.getString(i),
                            signAuxiliaryClassif.getString(i),
                            signAuxiliaryFunction.getString(i),
                            signAuxiliaryDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signAuxiliaryId.recycle();
                // All seven auxiliary arrays are released once their values are copied.
                signAuxiliaryImage.recycle();
                signAuxiliaryCode.recycle();
                signAuxiliaryName.recycle();
                signAuxiliaryClassif.recycle();

                signAuxiliaryFunction.recycle();
                signAuxiliaryDescription.recycle();

                // Ends category 4.
                break;

            // Category 5 shows the traffic_light signs.
            case 5  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_traffic_light));

                // SIGN ARRAYS
                final Resources             signTrafficLightRes           = context.getResources();
                // Seven parallel traffic_light arrays, matched by index in the loop below.
                final TypedArray            signTrafficLightId            = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_id);
                final TypedArray            signTrafficLightImage         = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_image);
                final TypedArray            signTrafficLightCode          = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_code);
                final TypedArray            signTrafficLightName          = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_name);
                final TypedArray            signTrafficLightClassif       = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_classif);
                final TypedArray            signTrafficLightFunction      = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_function);
                final TypedArray            signTrafficLightDescription   = signTrafficLightRes.obtainTypedArray(R.array.list_traffic_sign_traffic_light_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // Row count comes from the traffic_light id array.
                for (int i = 0; i < signTrafficLightId.length(); i++){
                    signAL.add( new TrafficSign(
                            signTrafficLightId.getInt(i, 0),
                            signTrafficLightImage.getResourceId(i, 0),
                            signTrafficLightCode.getString(i),
                            signTrafficLightName.getString(i),
                            signTrafficLightClassif.getString(i),
                            signTrafficLightFunction.getString(i),
                            signTrafficLightDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signTrafficLightId.recycle();
                // All seven traffic_light arrays are released once their values are copied.
                signTrafficLightImage.recycle();
                signTrafficLightCode.recycle();
                signTrafficLightName.recycle();
                signTrafficLightClassif.recycle();

                signTrafficLightFunction.recycle();
                signTrafficLightDescription.recycle();

                // Ends category 5.
                break;

            // Category 6 shows the temporary signs.
            case 6  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_temporary));

                // SIGN ARRAYS
                final Resources             signTemporaryRes           = context.getResources();
                // Seven parallel temporary arrays, matched by index in the loop below.
                final TypedArray            signTemporaryId            = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_id);
                final TypedArray            signTemporaryImage         = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_image);
                final TypedArray            signTemporaryCode          = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_code);
                final TypedArray            signTemporaryName          = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_name);
                final TypedArray            signTemporaryClassif       = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_classif);
                final TypedArray            signTemporaryFunction      = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_function);
                final TypedArray            signTemporaryDescription   = signTemporaryRes.obtainTypedArray(R.array.list_traffic_sign_temporary_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // One TrafficSign per temporary id, fields drawn from the same index.
                for (int i = 0; i < signTemporaryId.length(); i++){
                    signAL.add( new TrafficSign(
                            signTemporaryId.getInt(i, 0),
                            signTemporaryImage.getResourceId(i, 0),
                            signTemporaryCode.getString(i),
                            signTemporaryName.getString(i),
                            signTemporaryClassif.getString(i),
                            signTemporaryFunction.getString(i),
                            signTemporaryDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signTemporaryId.recycle();
                // All seven temporary arrays are released once their values are copied.
                signTemporaryImage.recycle();
                signTemporaryCode.recycle();
                signTemporaryName.recycle();
                signTemporaryClassif.recycle();

                signTemporaryFunction.recycle();
                signTemporaryDescription.recycle();

                // Ends category 6.
                break;

            // Category 7 shows the gestural title with the arrays whose resource names use
            // gestures.
            case 7  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_gestural));

                // SIGN ARRAYS
                final Resources             signGesturalRes           = context.getResources();
                // Seven parallel gestures arrays, matched by index in the loop below.
                final TypedArray            signGesturalId            = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_id);
                final TypedArray            signGesturalImage         = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_image);
                final TypedArray            signGesturalCode          = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_code);
                final TypedArray            signGesturalName          = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_name);
                final TypedArray            signGesturalClassif       = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_classif);
                final TypedArray            signGesturalFunction      = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_function);
                final TypedArray            signGesturalDescription   = signGesturalRes.obtainTypedArray(R.array.list_traffic_sign_gestures_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // Row count comes from the gestures id array.
                for (int i = 0; i < signGesturalId.length(); i++){
                    signAL.add( new TrafficSign(
                            signGesturalId.getInt(i, 0),
                            signGesturalImage.getResourceId(i, 0),
                            signGesturalCode.getString(i),
                            signGesturalName.getString(i),
                            signGesturalClassif.getString(i),
                            signGesturalFunction.getString(i),
                            signGesturalDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signGesturalId.recycle();
                // All seven gestures arrays are released once their values are copied.
                signGesturalImage.recycle();
                signGesturalCode.recycle();
                signGesturalName.recycle();
                signGesturalClassif.recycle();

                signGesturalFunction.recycle();
                signGesturalDescription.recycle();

                // Ends category 7.
                break;

            // Category 8 shows the sonorous signs.
            case 8  :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_sonorous));

                // SIGN ARRAYS
                final Resources             signSonorousRes           = context.getResources();
                // Seven parallel sonorous arrays, matched by index in the loop below.
                final TypedArray            signSonorousId            = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_id);
                final TypedArray            signSonorousImage         = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_image);
                final TypedArray            signSonorousCode          = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_code);
                final TypedArray            signSonorousName          = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_name);
                final TypedArray            signSonorousClassif       = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_classif);
                final TypedArray            signSonorousFunction      = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_function);
                final TypedArray            signSonorousDescription   = signSonorousRes.obtainTypedArray(R.array.list_traffic_sign_sonorous_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // One TrafficSign per sonorous id, fields drawn from the same index.
                for (int i = 0; i < signSonorousId.length(); i++){
                    signAL.add( new TrafficSign(
                            signSonorousId.getInt(i, 0),
                            signSonorousImage.getResourceId(i, 0),
                            signSonorousCode.getString(i),
                            signSonorousName.getString(i),
                            signSonorousClassif.getString(i),
                            signSonorousFunction.getString(i),
                            signSonorousDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signSonorousId.recycle();
                // All seven sonorous arrays are released once their values are copied.
                signSonorousImage.recycle();
                signSonorousCode.recycle();
                signSonorousName.recycle();
                signSonorousClassif.recycle();

                signSonorousFunction.recycle();
                signSonorousDescription.recycle();

                // Ends category 8.
                break;

            // Any value outside 1 to 8 comes here, including the 0 used when no argument was
            // passed, and shows the general signaling list.
            default :

                ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_signaling_traffic));

                // SIGN ARRAYS
                final Resources             signSignalingRes            = context.getResources();
                // Seven parallel signaling arrays, matched by index in the loop below.
                final TypedArray            signSignalingId             = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_id);
                final TypedArray            signSignalingImage          = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_image);
                final TypedArray            signSignalingCode           = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_code);
                final TypedArray            signSignalingName           = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_name);
                final TypedArray            signSignalingClassif        = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_classif);
                final TypedArray            signSignalingFunction       = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_function);
                final TypedArray            signSignalingDescription    = signSignalingRes.obtainTypedArray(R.array.list_traffic_sign_signaling_description);

                // TRANSFER DATA FOR MODELING LIST
                signAL = new ArrayList<>();

                // Row count comes from the signaling id array.
                for (int i = 0; i < signSignalingId.length(); i++){
                    signAL.add( new TrafficSign(
                            signSignalingId.getInt(i, 0),
                            signSignalingImage.getResourceId(i, 0),
                            signSignalingCode.getString(i),
                            signSignalingName.getString(i),
                            signSignalingClassif.getString(i),
                            signSignalingFunction.getString(i),
                            signSignalingDescription.getString(i)
                    ));
                }

                // MEMORY CLEANER
                signSignalingId.recycle();
                // All seven signaling arrays are released once their values are copied.
                signSignalingImage.recycle();
                signSignalingCode.recycle();
                signSignalingName.recycle();
                signSignalingClassif.recycle();

                signSignalingFunction.recycle();
                signSignalingDescription.recycle();

                // Keeps the pattern of the other branches; nothing follows in the switch.
                break;
        }

        // The adapter receives the list built by whichever branch ran; this fragment keeps no
        // other reference to that list.
        adapter = new SignalingAdapter(signAL);

        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, so it can skip re-measuring itself; the list here is built once per view.
        recyclerView.setHasFixedSize(true);
        // A LinearLayoutManager built with only a context lays rows out vertically, one sign per
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Binding the adapter lets RecyclerView create and fill rows from the list on its next
        // layout pass.
        recyclerView.setAdapter(adapter);

        // Colour is resolved through ContextCompat from the stored host context, so the host's
        // theme and configuration apply.
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));

    }

    /**
     * Inflates the list layout and keeps a handle to its RecyclerView for onViewCreated, which the
     * framework calls with the view returned here.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here too would insert it twice.
        View view = layoutInflater.inflate(R.layout.recycler, viewGroup, false);
        // Stored in the field because the configuration happens later in onViewCreated rather than
        // here.
        recyclerView = view.findViewById(R.id.recycler);

        return view;
    }

    /**
     * Runs before onCreateView and onViewCreated, so the context field is already set when the
     * list is built and the title is changed.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the LearnActivity cast, resource lookups, the layout manager and the background
        // colour in onViewCreated.
        this.context = context;
    }
}
