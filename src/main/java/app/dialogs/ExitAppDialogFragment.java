/*
 * Asks the user to confirm leaving the app, showing a randomly chosen educational message with
 * exit and back buttons. onAttach requires the host to implement OnExitAppDialogListener and keeps
 * it with the context. onCreateView inflates the layout only to keep its nsv_dialog view as a
 * container. onCreateDialog inflates the content into that container, picks the message and wires
 * the buttons. Exit calls onExitConfirmed on the host and then dismisses; back only cancels.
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

public class ExitAppDialogFragment extends DialogFragment
{
    public Context context;
    public OnExitAppDialogListener listener;
    public ViewGroup container;

    /**
     * The host is told before the dialog goes away, so it acts while the dialog is still on
     * screen.
     */
    public DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            listener.onExitConfirmed();
            dialog.dismiss();
        }
    };

    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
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

        // A host that does not implement the interface stops attachment with a RuntimeException,
        // so listener is never null once attached.
        if (context instanceof OnExitAppDialogListener)
            listener = (OnExitAppDialogListener) context;
        else
            throw new RuntimeException(context.toString() + " Must implement OnExitAppDialogListener()!");

        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

        LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container itself; with null it returns the new layout, and findViewById
        // finds txv_message either way.
        View view = inflater.inflate(R.layout.dialog_exit_app, container);
        TextView txvMessage = (AppCompatTextView) view.findViewById(R.id.txv_message);

        TypedArray arrMessageEducational = context.getResources().obtainTypedArray(R.array.list_message_educational);
        Random random = new Random();
        // The index runs from 0 to length minus 1; an empty array would make nextInt throw.
        String currentMessage = (arrMessageEducational.getString(random.nextInt(arrMessageEducational.length())));
        arrMessageEducational.recycle();

        // SETTING SCROLLVIEW TEXTMESSAGE
        txvMessage.setText(currentMessage);

        // ADDING CUSTOM VIEW TO DIALOG
        builder.setView(view);

        // Exit is the positive button and notifies the host; back is the negative one and only
        // cancels.
        builder.setPositiveButton(getResources().getString(R.string.system_exit), exitListener);
        builder.setNegativeButton(getResources().getString(R.string.system_back), cancelListener);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View scrollViewLayout = inflater.inflate(R.layout.dialog_exit_app, container, false);
        // Only nsv_dialog is kept, as the parent for the inflation in onCreateDialog.
        this.container = scrollViewLayout.findViewById(R.id.nsv_dialog);

        // Null means the dialog's own view is used rather than one from this fragment.
        return null;
    }

    /**
     * Implemented by the host activity, which onAttach enforces.
     */
    public interface OnExitAppDialogListener
    {
        void onExitConfirmed();
    }
}
