/*
 * Shows an alert dialog that asks the user to share the app, with a share button and a maybe-later
 * button. onAttach requires the host to implement OnShareAppDialogListener and keeps it as both
 * listener and context. onCreateDialog builds the dialog from the dialog_share_app layout using
 * the host's inflater, and the share button calls back into the host's onShare before closing the
 * dialog.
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

/**
 * Dialog for sharing the app.
 */

public class ShareAppDialog extends DialogFragment {

    public Context context;
    public ViewGroup dialogContainer;
    /**
     * Set only in onAttach(Context), which rejects any context that does not implement
     * OnShareAppDialogListener. It is therefore non-null once attached.
     */
    public ShareAppDialog.OnShareAppDialogListener listener;


    /**
     * Calls the host before dismissing, so onShare runs while the dialog is still showing.
     */
    public DialogInterface.OnClickListener shareClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            listener.onShare();
            dialogInterface.dismiss();
        }
    };

    public DialogInterface.OnClickListener laterClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Cancels rather than dismisses, so the fragment's onCancel runs as it would after a
            // back press.
            dialogInterface.cancel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_app, container, false);
        dialogContainer = (ViewGroup) view.findViewById(R.id.nsv_dialog);
        // Returning null leaves all content to the dialog from onCreateDialog; the view inflated
        // above is used only to look up nsv_dialog.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareAppDialog.OnShareAppDialogListener) {
            this.listener = (ShareAppDialog.OnShareAppDialogListener) context;
            this.context = context;
        } else {
            // Fails when the fragment attaches, before any dialog is built, so a host without the
            // callback is caught at once.
            throw new RuntimeException(context.toString() + " Must implement OnShareAppDialogListener()!");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.DialogStyle);

        // The host is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException here even if it implements the listener.
        LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_share_app, dialogContainer);

        builder.setView(dialogView);

        // Button labels come from string resources; the share and later listeners are the fields
        // above.
        builder.setPositiveButton(getResources().getString(R.string.system_share), shareClickListener);

        builder.setNegativeButton(getResources().getString(R.string.system_maybe_later), laterClickListener);

        return builder.create();
    }


    public interface OnShareAppDialogListener {
        void onShare();
    }
}
