/*
 * Shows a dimmed, title-less alert with one button and takes its message from the "msg" intent
 * extra. It reuses a shared popup layout by hiding the popup button row and showing the alert
 * button row. Pressing OK finishes the activity with result -1, which equals Activity.RESULT_OK.
 * Leaving with back yields RESULT_CANCELED instead.
 */
package com.soltato.sso.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltato.sso.R_2;

public class AlertActivity extends Activity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams= new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount runs from 0, no dimming, to 1, fully dark, so 0.7 darkens the window behind
        // strongly but not completely.
        layoutParams.dimAmount =0.7f;

        getWindow().setAttributes(layoutParams);
        this.setContentView(R_2.layout.activity_alert);
        LinearLayout ll = (LinearLayout) this.findViewById(R_2.id.popup_btn);
        // Both button rows live in the same layout, so exactly one must be made visible to show
        // the right buttons.
        ll.setVisibility(View.GONE);
        ll = (LinearLayout) this.findViewById(R_2.id.alert_btn);
        ll.setVisibility(View.VISIBLE);
        TextView tv = (TextView) this.findViewById(R_2.id.popup_title);
        tv.setText("알림");

        tv = (TextView) this.findViewById(R_2.id.popup_msg);
        // If the extra is absent, getStringExtra returns null and TextView shows an empty message.
        tv.setText(getIntent().getStringExtra("msg"));

        Button b = (Button) this.findViewById(R_2.id.alert_ok);
        b.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertActivity.this.setResult(-1);
                AlertActivity.this.finish();
            }
        });
    }
}
