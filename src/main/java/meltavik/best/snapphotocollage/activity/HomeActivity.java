package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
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
        findViewById(R.id.btn_square).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_square:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        SquareActivity.FOCUS_REQUEST_CODE);
                break;
            case R.id.btn_setting:
                startActivity(new Intent(this, HomeSettingActivity.class));
                break;
        }
    }

    /** The picture picked for the square editor opens in it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SquareActivity.FOCUS_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, SquareActivity.class).putExtra("uri", data.getData().toString()));
        }
    }
}
