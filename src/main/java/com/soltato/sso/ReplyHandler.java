/*
 * Receives the reply a service sends back with what 2 and logs only whether the Bundle in obj held
 * a non-null authKey, not the key itself; other codes are ignored.
 */
package com.soltato.sso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.soltato.sso.api.SSOApi;
import com.soltato.sso.util.LogUtil;

/**
 * 서비스가 보낸 응답 메세지(authKey 번들)를 받아 기록하는 핸들러입니다.
 */
public class ReplyHandler extends Handler {
    SSOApi ssoApi;

    public ReplyHandler(SSOApi ssoApi){
        this.ssoApi=ssoApi;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what){
                case 2:
                    // A null obj, or one that is not a Bundle, makes the cast or the getString
                    // call throw, and the catch below swallows it.
                    LogUtil.LogD(" ReplyHandler REPLY.... || "+(((Bundle) msg.obj).getString("authKey")!=null)+" ||");
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
