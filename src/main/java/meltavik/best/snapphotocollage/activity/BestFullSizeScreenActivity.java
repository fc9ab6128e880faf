package meltavik.best.snapphotocollage.activity;

import android.support.v4.app.FragmentActivity;

/** Base of the square editor and the share screen, each of which shows its own process dialog. */
public abstract class BestFullSizeScreenActivity extends FragmentActivity {

    protected abstract void showProcessDialog();

    protected abstract void dismissProcessDialog();
}
