/*
 * Logs out through SSOApi.getInstance() when a message with what equal to 1 arrives; other
 * messages do nothing, and errors are printed, not rethrown.
 */
package com.soltato.sso;

import android.os.Handler;
import android.os.Message;

import com.soltato.sso.api.SSOApi;
import com.soltato.sso.api.SSOException;

public class LogoutHandler extends Handler {


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if(msg.what ==  1) {
            try {
                SSOApi ssoApi = SSOApi.getInstance();
                ssoApi.logout();
            } catch (SSOException se) {
                se.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
