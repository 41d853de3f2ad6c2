/*
 * Handles Messenger messages on the receiving side by their what code. Code 0 answers a connect
 * request by sending an encrypted key back to the sender's replyTo Messenger, code 1 clears the
 * stored SSO state, and code 2 only logs a reply. Other codes are ignored. Every exception,
 * including a failed send, is printed rather than thrown, so the handler's Looper keeps running.
 */
package com.soltato.sso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.soltato.sso.api.SSOApi;
import com.soltato.sso.util.LogUtil;

public class ReceivedHandler extends Handler {
    SSOApi ssoApi;
    /**
     * Starts empty and is overwritten with the decrypted string on each code 0 message.
     */
    String replyMessage="";
    public ReceivedHandler(SSOApi ssoApi){
        this.ssoApi=ssoApi;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what){
                case 0:
                    LogUtil.LogD("ReceivedHandler CONNECT.... ");
                    replyMessage=ssoApi.getDecryptedStr();
                    // The sender must set replyTo; if it is null, send throws a
                    // NullPointerException, the catch below swallows it and no reply goes out.
                    Messenger replyServer = msg.replyTo;
                    Message reply = Message.obtain();
                    // what 2 marks the message as a reply, the same code that ReplyHandler
                    // handles.
                    reply.what = 2;
                    Bundle bundle = new Bundle();
                    String encStr = ssoApi.getEncryptedStr();
                    bundle.putString("authKey", encStr);
                    // Across processes Message.obj can only carry Parcelable framework classes,
                    // and Bundle is one of them.
                    reply.obj = bundle;
                    replyServer.send(reply);
                    break;
                case 1:
                    LogUtil.LogD(" ReceivedHandler LOGOut.... ");
                    ssoApi.remove();
                    break;
                case 2:
                    LogUtil.LogD(" ReceivedHandler REPLY.... "+msg.obj);
                    //보낸 메세지 값에 대해 받았을 경우
                    break;
            }

        }catch (RemoteException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
