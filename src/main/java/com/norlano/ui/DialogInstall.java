/*
 * A dialog fragment whose title resource id is stored in its arguments by newInstance, so a
 * recreated fragment shows the same title. Its two buttons call back into the host activity. The
 * host must implement ActionsInterface, or the cast in onCreateDialog throws ClassCastException.
 */
package com.norlano.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * Shown once after the first start: tells how to set the wallpaper, and opens it or its
 * instructions through the host activity's ActionsInterface.
 */
public class DialogInstall extends AppCompatDialogFragment {
    public interface ActionsInterface {
        void doOpenClick();

        void doInstructionsClick();
    }

    public static AppCompatDialogFragment newInstance(int titleRes) {
        DialogInstall dialog = new DialogInstall();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read each time the dialog is built, so after the activity is recreated the new activity
        // is the one called back.
        final ActionsInterface actions = (ActionsInterface) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(R.string.install_message)
                .setPositiveButton(R.string.install_open, (d, which) -> actions.doOpenClick())
                .setNeutralButton(R.string.install_instructions, (d, which) -> actions.doInstructionsClick())
                .create();
    }
}
