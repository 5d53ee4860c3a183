/*
 * Builds a titled dialog with a progress bar and no buttons. The title id is kept in the
 * arguments, so a recreated fragment shows it again. Subclasses pass their own instance to
 * withTitle and so get the same arguments and the same non-cancelable setting.
 */
package com.norlano.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.ProgressBar;

/**
 * A dialog that only says the app is loading; the activity dismisses it.
 */
public class DialogLoading extends AppCompatDialogFragment {
    public static AppCompatDialogFragment newInstance(int titleRes) {
        return withTitle(new DialogLoading(), titleRes);
    }

    static AppCompatDialogFragment withTitle(AppCompatDialogFragment dialog, int titleRes) {
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        dialog.setArguments(args);
        // Back presses and outside taps cannot close it, so the dialog stays until the activity
        // dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setView(new ProgressBar(getActivity()))
                .create();
    }
}
