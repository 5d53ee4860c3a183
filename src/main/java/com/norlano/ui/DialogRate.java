package com.norlano.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Asks the user to rate the app. The host activity implements ActionsInterface and hears which
 * answer was chosen.
 */
public class DialogRate extends DialogFragment {
    public interface ActionsInterface {
        void doRateClick();

        void doNeverShowClick();

        void doMaybeClick();
    }

    /** Settings resumes, with this wallpaper active, before the dialog is offered. */
    static final int RESUMES_BEFORE_ASKING = 3;
    /** Time the dialog waits after it was last shown before it is offered again. */
    static final long WAIT_MILLIS = 24 * 60 * 60 * 1000L;

    static int sResumeCounter = 0;
    static long sLastShown = -1;

    public static DialogFragment newInstance(int titleRes) {
        DialogRate dialog = new DialogRate();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * True when the dialog has not been shown yet, or was shown long enough ago.
     */
    public static boolean waitTimeEnd() {
        return sLastShown < 0 || SystemClock.elapsedRealtime() - sLastShown >= WAIT_MILLIS;
    }

    public static boolean showDialogRate() {
        return sResumeCounter >= RESUMES_BEFORE_ASKING;
    }

    public static void incResumeCounter() {
        sResumeCounter++;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        sLastShown = SystemClock.elapsedRealtime();
        sResumeCounter = 0;
        final ActionsInterface actions = (ActionsInterface) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (d, which) -> actions.doRateClick())
                .setNegativeButton(R.string.rate_never, (d, which) -> actions.doNeverShowClick())
                .setNeutralButton(R.string.rate_maybe, (d, which) -> actions.doMaybeClick())
                .create();
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        ((ActionsInterface) getActivity()).doMaybeClick();
    }
}
