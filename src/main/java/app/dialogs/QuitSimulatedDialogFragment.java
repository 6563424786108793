package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import b.b.k.m;
import b.l.a.c_2;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Quit confirmation with only a title: exit notifies the host, continue cancels and keeps the
 * simulation going.
 */
public class QuitSimulatedDialogFragment extends c_2
{
    public Context context;
    public OnQuitSimulatedDialogListener listener;

    public DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The host is notified before the dialog is dismissed.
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
    public void a(Context context)
    {
        super.a(context);

        // The host must implement OnQuitSimulatedDialogListener, or attaching throws a
        // RuntimeException.
        if (context instanceof OnQuitSimulatedDialogListener)
            listener = (OnQuitSimulatedDialogListener) context;
        else
            throw new RuntimeException(context.toString() + " Must implement OnQuitSimulatedDialogListener()!");

        this.context = context;
    }

    @Override
    public Dialog f(Bundle savedInstanceState)
    {
        m.a_2 builder = new m.a_2(context, R.style.DialogStyle);
        String title = q().getString(R.string.system_quit_app);

        // Title is set straight on the builder's parameters; there is no custom view or message.
        builder.a.h = title;
        builder.b(q().getString(R.string.system_exit), confirmListener);
        // Continue only cancels; no callback reaches the host.
        builder.a(q().getString(R.string.system_continue), cancelListener);

        return builder.a();
    }

    public interface OnQuitSimulatedDialogListener
    {
        void onQuitConfirmed();
    }
}
