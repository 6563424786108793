/*
 * Builds an alert dialog that shows one educational message, picked at random from an array
 * resource, above a single back button that cancels the dialog. onAttach keeps the host context
 * and onCreateView inflates the layout only to keep its nsv_dialog view. onCreateDialog builds the
 * content with MainActivity's inflater and passes that kept view as parent. onCreateView returns
 * null, so the AlertDialog supplies everything the user sees.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

import java.util.Random;

public class CreditsDialogFragment extends DialogFragment
{
    public Context context;
    public ViewGroup scrollView;

    /**
     * Cancelling rather than dismissing also fires any cancel listener on the dialog; no result is
     * reported anywhere.
     */
    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

        LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
        // With attachToRoot false the layout is not added to scrollView; the parent only supplies
        // layout parameters, and the new layout itself is returned.
        View view = inflater.inflate(R.layout.dialog_credits, scrollView, false);
        TextView txvMessage = (AppCompatTextView) view.findViewById(R.id.txv_message);

        // nextInt(length) yields an index from 0 to length minus 1, so a five-item array gives 0
        // to 4; an empty array makes nextInt throw IllegalArgumentException.
        TypedArray arrMessageEducational = context.getResources().obtainTypedArray(R.array.list_message_educational);
        Random random = new Random();
        String currentMessage = (arrMessageEducational.getString(random.nextInt(arrMessageEducational.length())));
        // Recycling after the string is read returns the TypedArray for reuse; currentMessage
        // stays valid because it was already extracted.
        arrMessageEducational.recycle();

        // SETTING SCROLLVIEW TEXTMESSAGE
        txvMessage.setText(currentMessage);

        // ADDING CUSTOM VIEW TO DIALOG
        builder.setView(view);

        // The only button is labelled back and goes through cancelListener, so there is nothing to
        // confirm.
        builder.setPositiveButton(getResources().getString(R.string.system_back), cancelListener);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View scrollViewLayout = inflater.inflate(R.layout.dialog_credits, container, false);
        // Only nsv_dialog is kept, as the parent used when onCreateDialog inflates the dialog content.
        scrollView = scrollViewLayout.findViewById(R.id.nsv_dialog);

        // Returning null gives the fragment no view of its own; the dialog's view is shown
        // instead.
        return null;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for onCreateDialog, which casts it to MainActivity.
        this.context = context;
    }
}
