/*
 * Exposes logout to other processes as a bound service. onBind hands out the binder of an ILogout
 * stub, and a remote logout call on that stub clears the stored SSO state through SSOApi.remove().
 * The stub is built from the SSOApi singleton either in the String constructor or, when still null
 * at bind time, inside onBind. Android creates services with the no-argument constructor, which
 * leaves the stub null, so onBind normally creates it. onHandleIntent has an empty body, so all
 * work arrives over the binder.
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

public class LogoutService extends IntentService {
    private ILogout logout;
    private SSOApi ssoApi;

    private Messenger messenger;

    private LogoutHandler handler;

    public LogoutService() {
        // IntentService uses this name for its worker thread.
        super("LogoutService");
    }

    public LogoutService(String name) {
        super(name);
        try {
            // If getInstance throws, the exception is only printed and logout stays null, so
            // onBind tries again on the next bind.
            ssoApi=SSOApi.getInstance();
            logout=new ILogout(ssoApi);
        }catch (SSOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        try{

            if(logout==null){
                // 인터페이스가 없으면 ILogout을 다시 생성한다
                try {
                    ssoApi=SSOApi.getInstance();
                    logout=new ILogout(ssoApi);
                }catch (SSOException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(logout==null)LogUtil.LogE("다시 할당한 logout 인터페이스는 널입니다. ");
                if(logout.asBinder()==null)LogUtil.LogE("다시 할당한 logout.asBinder() 인터페이스는 널입니다. ");
                if(ssoApi==null)LogUtil.LogE(" SSo api 가 널입니다. ");
                return logout.asBinder();
            }else{
                if(logout.asBinder()==null)LogUtil.LogE("AIDL 바인더가 널입니다. ");
                if(logout==null || logout.asBinder()==null){
                    LogUtil.LogE("바인딩 값이 널입니다. ");
                    return null;
                }
                // The descriptor names the AIDL interface the client receives; logging it confirms
                // which binder type is being handed out.
                LogUtil.LogD("get Interface descriptor "+logout.asBinder().getInterfaceDescriptor());
                return logout.asBinder();
            }

        }catch(Exception e){
            // Any failure while building or inspecting the binder returns null, and the binding
            // client then gets no interface.
            e.printStackTrace();
            return null;
        }


    }


    /**
     * Binder-side implementation of ILogoutCallback; incoming calls run on this process's binder
     * threads, not the main thread.
     */
    public static class ILogout extends ILogoutCallback.Stub{
        SSOApi ssoApi;

        public ILogout(SSOApi api){
            this.ssoApi=api;
        }

        @Override
        public boolean logout(String logoutMessage) throws RemoteException {
            //로그아웃 실행
            LogUtil.LogE("logout을 실행합니다. "+logoutMessage);
            ssoApi.remove();
            // Returns true whenever remove() completes; an exception from remove() is not caught
            // here and goes back to the caller as a failed call.
            return true;
        }


    }
}
