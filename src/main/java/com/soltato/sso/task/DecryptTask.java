/*
 * Decrypts a cipher from the server on a background thread and reports the outcome to a listener
 * on the main thread. doInBackground passes the cipher to the DSCryptoApi singleton and stores
 * either the decoded text or the exception message in result. onPostExecute then reads that shared
 * field and calls onSuccessDecrypt with the mode, or onFailDecrypt with the mode's error code.
 */
package com.soltato.sso.task;

import android.os.AsyncTask;

import com.soltato.sso.crypto.DSCryptoApi;
import com.soltato.sso.crypto.DSCryptoException;

import java.util.Map;

/**
 * 서버로부터 응답 받은 cipher를 우선적으로 정보를 읽기 위한 복호화 Task
 *
 * Decrypt 실패시 {@link OnFinishTaskListener#onFailDecrypt(String, String)}로 MODE별 에러 코드와 에러 메시지를 전달한다.<br/>
 * Decrypt 성공시 {@link OnFinishTaskListener#onSuccessDecrypt(String, String)}로 MODE와 복호화된 결과를 전달한다.<br/>
 */
public class DecryptTask extends AsyncTask<Void, Void, Boolean> {
    public static final String TRIGGER_CONNECT_MODE = "TRIGGER";

    /**
     * 연결 되었음.
     * */
    public static final String CONNECT_MODE         = "CONNECT";
    public static final String LOGIN_MODE           = "LOGIN";
    public static final String LOGIN_EXCLUDE_MODE   = "LOGIN_EX";
    public static final String LOGGOUT_MODE         = "LOG_OUT";
    public static final String APP_CONNECT_MODE     = "APP_CONNECT";

    public static final String FIDO_REGIST_MODE     = "FIDO_REGIST";
    public static final String FIDO_AUTH_MODE       = "FIDO_AUTH";
    public static final String INIT_DECRYPT_MODE    = "INIT_DECRYPT";

    private String MODE;

    /**
     * Stays -1 for modes the constructor switch does not list, such as LOG_OUT or INIT_DECRYPT, so
     * their failures report "-1".
     */
    private int errorContext = -1;
    /**
     * Holds the plaintext after success or the exception message after failure.
     */
    private String result = "";
    private String cipher;  //  서버에서 내려준 cipher

    private OnFinishTaskListener onFinishListener;

    private Map<String, String> encryptMap = null;

    public DecryptTask(String Mode, String cipher, OnFinishTaskListener listener) {
        MODE = Mode;
        this.cipher = cipher;
        onFinishListener = listener;

        //  MODE별 복호화 실패시 전달할 에러 코드
        switch (Mode) {
            // TRIGGER and CONNECT share code 130; for example, a failed FIDO_AUTH decrypt reports
            // "210".
            case LOGIN_MODE:
                errorContext = 120;
                break;
            case TRIGGER_CONNECT_MODE:
                errorContext = 130;
                break;
            case CONNECT_MODE:
                errorContext = 130;
                break;
            case FIDO_AUTH_MODE:
                errorContext = 210;
                break;
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            byte[] text = DSCryptoApi.getInstance().decrypt(cipher);
            // Decodes the bytes with the platform default charset.
            result = new String(text);
        } catch (DSCryptoException e) {
            result = e.getMessage();
            return false;
        } catch (Exception e) {
            result = e.getMessage();
            return false;
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean bReult) {
        super.onPostExecute(bReult);

        if (onFinishListener != null) {
            if (bReult) {
                onFinishListener.onSuccessDecrypt(MODE, result);
            } else {
                // Passes the error code, not the mode, so the listener tells modes apart only
                // through the code.
                onFinishListener.onFailDecrypt(String.valueOf(errorContext), result);
            }
        }
    }
}
