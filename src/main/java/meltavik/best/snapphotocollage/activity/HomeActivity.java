package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import meltavik.best.snapphotocollage.R;

/**
 * The home screen: one button for each way into the app. It stays at the bottom of the back stack
 * while the editors run; the share screen comes back to it with CLEAR_TOP.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                startActivity(new Intent(this, HomeSettingActivity.class));
                break;
        }
    }
}
