/*
 * A two-button confirmation built in onCreateDialog, so DialogFragment can rebuild it after a
 * configuration change.
 */
package com.galronor.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether to exit: Exit finishes the activity, Stay only closes the dialog.
 */
public class ExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The null listener for Stay still closes the dialog, since AlertDialog buttons dismiss it
        // by default.
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the host activity, which takes the dialog with it.
                        getActivity().finish();
                    }
                })
                .setNegativeButton("Stay", null)
                .create();
    }
}
