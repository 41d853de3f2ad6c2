/*
 * Base for activities that show messages through AlertActivity: showDialog starts it under
 * ALERT_REQUEST. When that request returns, the activity finishes itself only if isSuccess has
 * been set to true.
 */
package com.soltato.sso.activity;

import android.content.Intent;
import android.app.Activity;

public class BaseActivity extends Activity {
    /**
     * 0xa3 is 163; results for any other request code pass through onActivityResult untouched.
     */
    protected final int ALERT_REQUEST = 0xa3;                   // 알림창 요청 코드
    protected boolean isSuccess = false;                    // 알림창 실행 결과


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 	ALERT_REQUEST) {
            // The alert's resultCode is not checked, so closing it with back also finishes this
            // activity when isSuccess is true.
            if (isSuccess) {                    // 성공 시 창 종료

                finish();
            }
        }
    }

    public void showDialog(String title, String msg) {
        Intent i = new Intent(this, AlertActivity.class);
        i.putExtra("msg", msg);
        startActivityForResult(i, ALERT_REQUEST);
    }

}
