/*
 * Shows a full-screen settings page whose one switch stores the charge lock choice as the string
 * open or close in the setting preferences. The switch starts checked only when the stored value
 * is open. Tapping the back row finishes the activity.
 */
package meltavik.best.snapphotocollage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import meltavik.best.snapphotocollage.R;

import org.cyvirix.lib.preference.PreferencesUtil;

public class HomeSettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String SETTING = "setting";

    public static final String CHARGE_LOCK = "charge_lock";

    public static final String OPEN = "open";

    public static final String CLOSE = "close";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes are made before setContentView, because requestWindowFeature must be
        // called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home_setting);

        initView();
    }

    private void initView() {
        findViewById(R.id.ly_setting_top_back).setOnClickListener(this);
        ((SwitchCompat) findViewById(R.id.switch_charge_lock)).setOnCheckedChangeListener(this);

        SwitchCompat chargeSwitch  = (SwitchCompat) findViewById(R.id.switch_charge_lock);

        // A missing value or any value other than open leaves the switch off.
        String data = PreferencesUtil.getString(this, SETTING, CHARGE_LOCK);
        // The listener is already attached at this point. So setChecked(true) fires
        // onCheckedChanged and writes open back, while setChecked(false) on a switch that is
        // already unchecked fires nothing.
        if (OPEN.equals(data)){
            chargeSwitch.setChecked(true);
        }else {
            chargeSwitch.setChecked(false);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ly_setting_top_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle is saved immediately, with checked stored as open and unchecked as close.
        PreferencesUtil.putString(this, SETTING, CHARGE_LOCK, isChecked ? OPEN : CLOSE);
    }
}
