/*
 * Asks the user whether to quit a simulation through a title-only alert dialog with exit and
 * continue buttons. onAttach requires the host to implement OnQuitSimulatedDialogListener and
 * stores it with the context used to build the dialog. Exit calls onQuitConfirmed and then
 * dismisses; continue only cancels, so the host hears nothing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

public class QuitSimulatedDialogFragment extends DialogFragment
{
    public Context context;
    public OnQuitSimulatedDialogListener listener;

    /**
     * The host is notified first, then the dialog is dismissed.
     */
    public DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            listener.onQuitConfirmed();
            dialog.dismiss();
        }
    };

    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    };

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Attaching to a host without the interface throws RuntimeException, so listener is
        // non-null afterwards.
        if (context instanceof OnQuitSimulatedDialogListener)
            listener = (OnQuitSimulatedDialogListener) context;
        else
            throw new RuntimeException(context.toString() + " Must implement OnQuitSimulatedDialogListener()!");

        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        String title = getResources().getString(R.string.system_quit_app);

        // Title only; there is no custom view or message.
        builder.setTitle(title);
        builder.setPositiveButton(getResources().getString(R.string.system_exit), confirmListener);
        // Continue uses the negative button, which cancels without notifying the host.
        builder.setNegativeButton(getResources().getString(R.string.system_continue), cancelListener);

        return builder.create();
    }

    public interface OnQuitSimulatedDialogListener
    {
        void onQuitConfirmed();
    }
}
