/*
 * Prompts the user to rate the app, with rate and maybe-later buttons around a custom layout.
 * onAttach requires the host to implement OnRateAppDialogListener, and onCreateView inflates the
 * layout only to keep its nsv_dialog view as a container. onCreateDialog inflates the content into
 * that container through MainActivity's inflater. Rate calls onRateConfirmed and then dismisses;
 * later only cancels, without notifying the host.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;
import br.com.seldemex.android.apps.transitbrtrafficsigns.activities.MainActivity;

public class RateAppDialogFragment extends DialogFragment
{
    public Context context;
    public OnRateAppDialogListener listener;
    public ViewGroup container;

    /**
     * Notifies the host before dismissing, so the host acts while the dialog is still showing.
     */
    public DialogInterface.OnClickListener rateListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            listener.onRateConfirmed();
            dialog.dismiss();
        }
    };

    /**
     * Maybe later cancels without calling the host, so a later choice leaves no record here.
     */
    public DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View scrollViewLayout = inflater.inflate(R.layout.dialog_rate_app, container, false);
        // Only nsv_dialog is kept; onCreateDialog inflates the dialog content into it.
        this.container = scrollViewLayout.findViewById(R.id.nsv_dialog);

        // Null leaves the dialog's own view as the fragment's content.
        return null;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof OnRateAppDialogListener)
            listener = (OnRateAppDialogListener) context;
        else
            throw new RuntimeException(context.toString() + " Must implement OnRateAppDialogListener()!");

        // Stored only after the listener check passes; onCreateDialog casts it to MainActivity.
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

        LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
        // With a non-null container the two-argument inflate attaches the layout and returns
        // container itself, which becomes the dialog view; with null it returns the new layout.
        View view = inflater.inflate(R.layout.dialog_rate_app, container);

        builder.setView(view);
        builder.setPositiveButton(getResources().getString(R.string.system_rate_it), rateListener);
        builder.setNegativeButton(getResources().getString(R.string.system_maybe_later), laterListener);

        return builder.create();
    }

    /* ----------------- PUBLIC INTERFACE ----------------- */
    public interface OnRateAppDialogListener
    {
        /**
         * Called only from the rate button, after which the dialog dismisses.
         */
        void onRateConfirmed();
    }
}
