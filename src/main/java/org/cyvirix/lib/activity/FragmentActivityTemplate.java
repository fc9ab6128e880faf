package org.cyvirix.lib.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/** Base of the editor screens: shows and hides one ProcessDialogFragment, kept in dlg. */
public class FragmentActivityTemplate extends FragmentActivity {
    protected ProcessDialogFragment dlg;

    public void showProcessDialog() {
        try {
            dismissProcessDialog();
            dlg = new ProcessDialogFragment();
            dlg.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    /** Safe when no dialog is showing. */
    public void dismissProcessDialog() {
        try {
            if (dlg != null) {
                dlg.dismissAllowingStateLoss();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(dlg);
                ft.commitAllowingStateLoss();
                dlg = null;
            }
        } catch (Exception e) {
        }
    }
}
