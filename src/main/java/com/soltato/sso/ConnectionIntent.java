/*
 * Android service that gives bound clients a Binder whose one call returns the encrypted string
 * from SSOApi.getInstance(). The binder object is built in the constructor and built again in
 * onBind if that first attempt failed. Started intents are ignored.
 */
package com.soltato.sso;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.soltato.sso.api.SSOApi;
import com.soltato.sso.api.SSOException;
import com.soltato.sso.util.LogUtil;

public class ConnectionIntent extends IntentService {


    private ReceivedHandler handler;
    private Messenger messenger;

    private SSOApi ssoApi;

    IConnect connect;

    /**
     * Failures getting SSOApi are printed and swallowed, which leaves connect null so that onBind
     * can try again.
     */
    public ConnectionIntent(String name) {
        super(name);
        try {
            ssoApi = SSOApi.getInstance();

            connect = new IConnect(ssoApi);

        } catch (SSOException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IntentService needs a worker name, and the platform creates a service through a no-argument
     * constructor, so this form passes a fixed one.
     */
    public ConnectionIntent() {
        this("dummy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            if(connect == null) {

                try {
                    ssoApi = SSOApi.getInstance();

                    connect = new IConnect(ssoApi);

                } catch (SSOException se) {
                    se.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // getInterfaceDescriptor in the log call is what can throw RemoteException; a null
            // return gives the client no binder.
            if(connect != null && connect.asBinder() != null) {
                LogUtil.LogD("get connect Interface descriptor "+ connect.asBinder().getInterfaceDescriptor());
                return connect.asBinder();
            } else {
                LogUtil.LogE("on connect onBind()");
                return null;
            }


        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;


    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    /**
     * Binder implementation: every remote getConnectionValue call is answered by
     * ssoApi.getEncryptedStr().
     */
    public static class IConnect extends IConnectionValue.Stub {

        SSOApi ssoApi;

        public IConnect(SSOApi api) {
            this.ssoApi = api;
        }

        @Override
        public String getConnectionValue() throws RemoteException {
            String val = "";

            val = ssoApi.getEncryptedStr();
            return  val;
        }
    }

}
