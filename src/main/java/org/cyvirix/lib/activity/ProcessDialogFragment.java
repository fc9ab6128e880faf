/*
 * Builds an indeterminate spinner that FragmentActivityTemplate shows and dismisses; back presses
 * and touches outside it do not close it.
 */
package org.cyvirix.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A modal "working" dialog; its message is the "text" argument. */
public class ProcessDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // showProcessDialog passes no arguments, so its dialog has no message.
        if (getArguments() != null) {
            dialog.setMessage(getArguments().getString("text"));
        }
        setCancelable(false);
        return dialog;
    }
}
