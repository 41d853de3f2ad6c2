/*
 * Runs a single sign-on client on Android. It fetches an encrypted policy of service URLs and
 * partner app packages from the server, then logs in, links a session with partner apps, or logs
 * out across them. Requests run through RequestInitTask and RequestTask, and encrypted replies
 * through DecryptTask; each calls back into this object as OnFinishTaskListener. onSuccess and
 * onSuccessDecrypt then pick the next step from the response id or mode, so every flow is a chain
 * of asynchronous hops over session state held in static fields of the single getInstance object.
 * init(url, activity, callback) must run first, since the other entry points rely on the activity,
 * callback and URL map it sets up.
 */
package com.soltato.sso.api;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltato.sso.IConnectionValue;
import com.soltato.sso.ILogoutCallback;
import com.soltato.sso.ReplyHandler;
import com.soltato.sso.crypto.DSCryptoApi;
import com.soltato.sso.crypto.DSCryptoException;
import com.soltato.sso.data.ResponseData;
import com.soltato.sso.data.ServiceContent;
import com.soltato.sso.task.DecryptTask;
import com.soltato.sso.task.OnFinishTaskListener;
import com.soltato.sso.task.RequestInitTask;
import com.soltato.sso.task.RequestTask;
import com.soltato.sso.token.SSOToken;
import com.soltato.sso.util.DeviceUuidFactory;
import com.soltato.sso.util.LogUtil;
import com.soltato.sso.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class SSOApi implements OnFinishTaskListener {
    public static final int CONNECT = 0;
    public static final int LOG_OUT = 1;
    public static final int REPLY = 2;
    /**
     * Static, so the activity and callback stored by init stay reachable from the singleton;
     * service binding, permission checks and all error reporting go through them.
     */
    private static Activity activity;
    private static SSOApi instance;
    /**
     * Maps the keys login, logout, connect and dupcheck to server URLs and is refilled on each
     * URL-list decrypt; each RequestTask gets one of these key names plus this map.
     */
    private static Map<String, String> urlMap = new HashMap<>();
    /**
     * Partner package names from the server's APP array, without this app's own package; cleared
     * and refilled on each URL-list decrypt.
     */
    private static ArrayList<String> packageList = new ArrayList<>();
    private static Map<String, String> headerMap = new HashMap<>();
    /**
     * Together with authCode this decides the logged-on state: isLogOn is true only when the token
     * is non-null and authCode is non-empty.
     */
    private static SSOToken ssoToken;
    private static SSOApiCallback callback;

    /**
     * The packages from packageList that are installed on the device; its size is the number of
     * replies the connect and logout fan-outs wait for.
     */
    private ArrayList<String> checkPackageList = new ArrayList<>();
    /**
     * Live connect-service bindings keyed by package, added in onServiceConnected and dropped in
     * onServiceDisconnected.
     */
    private Map<String, ServiceContent> serviceMap = new HashMap<>();
    private Map<String, ServiceContent> logoutMap = new HashMap<>();

    /**
     * Connection values returned by partner services, in arrival order; triggeringConnectMode
     * compares its size with checkPackageList.
     */
    private ArrayList<String> replyList = new ArrayList<>();
    /**
     * Packages whose logout service returned true; when its size reaches checkPackageList's,
     * logout completes with code 140.
     */
    private ArrayList<String> logoutReplyList = new ArrayList<>();
    private String initURL = "";
    private static final String sslKey = "SSL";

    private static String authCode = "";
    /**
     * Last encrypted login or connect response as received, kept so remove(String) can match it
     * and logout can pass it to partner apps.
     */
    private static String encryptedStr = "";
    private static String decryptedStr = "";
    private static String ssoTokenStr = "";
    private static String blockId = "";
    /**
     * Sent with every request; init takes it from ANDROID_ID, or a generated UUID when that is
     * null.
     */
    private static String deviceId = "";

    private static String fidoRegistrationToken = "";
    private static String fidoAuthenticationToken = "";
    private static String fidoDeRegistrationToken = "";

    private String userId = "";
    /**
     * Kept after login because the later connect request body includes it.
     */
    private String pwd = "";

    private Messenger apiMessenger;

    private static String authID = null;

    private String value = "";
    /**
     * Elapsed-realtime milliseconds of the last init call or URL-list decrypt; checkCallingTime
     * measures its 3000 ms window from here.
     */
    private long initTimeStamp = 0;

    private static boolean isFederation = false;
    private static boolean isCheckSSL = true;

    /**
     * Passed to every task and to LogUtil; starts true and changes only through setDevMode.
     */
    private static volatile boolean isDevMode = true;
    private ReplyHandler handler = null;

    /**
     * Context strings that connect(String) accepts; TRIGGER is also the DecryptTask mode used for
     * partner replies.
     */
    private final String INIT_CONNECT = "INIT";
    private final String CONNECT_MODE = "CONNECT";
    private final String TRIGGER_MODE = "TRIGGER";
    private final String delimineter = "^@^";
    private boolean isCreate = false;

    private String localhost = "";
    /**
     * 서버로 부터 수신한 초기화 정보를 저장하는 변수
     */

    private String initResult = "";
    private String snsType = "";
    private String snsID = "";
    private String main = "";

    public SSOApi() {
    }

    /**
     * 서버의 정책정보(URL 리스트)를 받아오기 위한 초기화 요청을 하는 함수
     */
    private void init(String mode) {
        // The mode becomes the response id, and onSuccessInit forwards it as the DecryptTask mode,
        // so onSuccessDecrypt can tell a refresh for connect from a refresh for logout.
        new RequestInitTask(mode, initURL, isDevMode, this).execute();
    }

    /**
     * SSOApi 실제 연계기능을 수행하는 함수
     */
    public void connect() {
        // Starts the partner-app linking flow through the INIT branch of connect(String).
        connect("INIT");
    }

    /**
     * 바인딩 후 ServiceConnection에서 연결될 때마다 증가하는 연계 서비스 연결 수
     */
    private int connectionCount = 0;

    /**
     * 연계 서비스의 브라우져 전용 암호화 함수
     * 
     * @param localhost         연계 URL
     * @param connectParamValue 연계 식별 변수값
     */
    public void encryptData(String localhost, String connectParamValue) {
        // All four values must be non-null and non-empty; init and remove reset authCode to empty,
        // so a call made with no session is rejected with the error built from 240 and 9.
        if (localhost == null || connectParamValue == null || authCode == null || deviceId == null ||
                "".equals(localhost) || "".equals(connectParamValue) || "".equals(authCode) || "".equals(deviceId)) {
            onErrorCallback(StringUtil.getErrorCode(240, 9), String.format(
                    "연계 URL : [%s] 아이디 값 : [%s] 인증 코드 :[%s] 디바이스 아이디 : [%s] 값 중  인자값을 확인해주세요.", localhost,
                    connectParamValue, authCode, deviceId));
        } else {
            // Kept because this request goes straight to the given URL rather than through urlMap;
            // its reply returns to onSuccess, which builds the final value.
            this.localhost = localhost;
            RequestTask task = new RequestTask("STATUS_BROSWER_CONNECT_GET_TIME_STAMP", this.localhost, headerMap,
                    isDevMode, this);
            task.setTParameter(connectParamValue, deviceId);
            task.execute();
        }
    }

    private int logoutConnectionCount = 0;

    /**
     * 단위 SDK 와 SSO Server 간 Logout 기능 처리 단위 API logout()를 호출하여 SSOServer에 Logout 요청
     * 성공시 ILogoutCallback을 통해 각 단위 SDK에 Local Logout을 처리할 수 있도록 실행 
     * 실패시 logout 에러 리턴
     */
    public void logout() {
        // Logout needs a live session; otherwise error 151 goes to the callback and no request is
        // sent.
        if (isLogOn()) {
            logout(true);
        } else {
            onErrorCallback("151", "로그아웃을 할 수 없습니다.");
        }
    }

    /**
     * Clears the session only when the argument equals the stored encrypted response, so a value
     * from another session leaves current state as it is.
     */
    public void remove(String encryptedStr) {
        if (this.encryptedStr.equals(encryptedStr)) {
            remove();
        }
    }

    /**
     * With true the URL list is refreshed first, and onSuccessDecrypt comes back here with false;
     * with false the logout time-stamp request starts, and onSuccess continues it.
     */
    private void logout(boolean isMustUpdateURL) {
        if (callback == null) {
            LogUtil.LogE("SSO api 콜백이 초기화 되지 않았습니다.");
        } else {
            if (isMustUpdateURL) {
                init("STATUS_REFRESH_URL_LIST_WHEN_LOGOUT");
            } else {
                LogUtil.LogD(" 서버 로그아웃 요청");
                RequestTask task = new RequestTask("STATUS_GET_LOGOUT_TIME_STAMP", "logout", urlMap, headerMap,
                        isDevMode, this);
                task.setTParameter(userId, deviceId);
                task.execute();
            }
        }
    }

    /**
     * 서버 연계시 연계 유형별 기능을 수행하기 위해 contextStr에 따라 각각 json포멧으로 정보를 전달하여 암호화 복호화를 실행한다.
     * 
     * @param contextStr
     */
    public void connect(String contextStr) {
        LogUtil.LogD("connect contextStr : " + contextStr);

        if (callback == null) {
            LogUtil.LogE("SSO api 콜백이 초기화 되지 않았습니다.");
        } else {
            // INIT links with partner apps only while logged off. If the URL list was loaded
            // within the last 3000 ms, installed partners are found and bound at once; otherwise
            // the list is refreshed and the STATUS_REFRESH_URL_LIST_WHEN_CONNECT branch of
            // onSuccessDecrypt does the same work afterwards.
            if (INIT_CONNECT.equals(contextStr)) {
                if (!isLogOn()) {
                    boolean result = checkCallingTime();
                    if (result) {
                        LogUtil.LogD(" ... 호출 시간  " + decryptedStr);
                        {
                            updatePackageInfo();
                            bindConnectionService(); // AIDL 통신을 위한 Service 바인딩 함수
                        }
                    } else {
                        init("STATUS_REFRESH_URL_LIST_WHEN_CONNECT");
                        LogUtil.LogD("재 초기화STATUS_REFRESH_URL_LIST_WHEN_CONNECT");
                    }
                } else {
                    LogUtil.LogD("isLogOn.. : " + decryptedStr);
                    callback.onError(contextStr, "150", "이미 로그인이 된 상태에서는 연계를 할 수 없습니다.");
                }
            } else if (CONNECT_MODE.equals(contextStr)) {
                // CONNECT is reached from a TRIGGER decrypt after a partner reply set ssoToken and
                // authCode, so the token is expected to be non-null; the server is asked for a
                // time stamp under the token's id.
                if (deviceId != null && !"".equals(deviceId)) {
                    RequestTask task = new RequestTask("STATUS_GET_CONNECT_TIME_STAMP", "connect", urlMap, headerMap,
                            isDevMode, this);

                    LogUtil.LogD("연계 ID 정보 " + ssoToken.getId());
                    LogUtil.LogD(" 초기화 ID" + userId);
                    task.setTParameter(ssoToken.getId(), deviceId);
                    task.execute();
                } else {
                    onErrorCallback(StringUtil.getErrorCode(130, 9), "디바이스 ID 값이 없습니다.");
                }
            } else {

                // Any other context string is reported through the callback, with that string as
                // the id and the error built from 130 and 1.
                callback.onError(contextStr, StringUtil.getErrorCode(130, 1),
                        "초기화가 되지 않았습니다. 초기화를 시켜주세요.");
            }
        }
    }

    /**
     * SSOApi를 초기화 시켜주는 함수 App시작시 필수 정보인 서비스 URL 리스트를 요청하는 함수로 App에서 가장 먼저 호출해야 하는 함수이다.
     * 
     * @param url -서버 URL 리스트를 요청하는 지점을 입력 받는다.
     */
    public void init(String url, Activity activity, SSOApiCallback callback) {
        // Must be called before any other method. It resets userId and authCode, so an earlier
        // auth code no longer counts as logged on, and restarts the 3000 ms window used by
        // connect; the URL-list reply passes through onSuccessInit and onSuccessDecrypt and ends
        // in completion 110.
        this.initURL = url;
        SSOApi.activity = activity;
        SSOApi.callback = callback;
        this.handler = new ReplyHandler(this);
        this.apiMessenger = new Messenger(handler);
        this.initTimeStamp = SystemClock.elapsedRealtime();

        String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        userId = "";
        authCode = "";
        deviceId = android_id;

        // ANDROID_ID can be null; the text UUID from putOverDeviceID is used then.
        if (deviceId == null) {
            deviceId = putOverDeviceID(activity);
        }
        new RequestInitTask("STATUS_GET_URL_LIST", url, isDevMode, this).execute();
    }

    /**
     * Drops the auth code, both response strings, block id and token, which makes isLogOn false;
     * userId, deviceId, the URL map and the package lists stay. Always returns true.
     */
    public boolean remove() {
        // 인증 정보 초기화
        authCode = "";
        encryptedStr = "";
        decryptedStr = "";
        blockId = "";
        ssoToken = null;

        return true;
    }

    /**
     * True when at most 3000 ms have passed since initTimeStamp. For example, set at 10000 ms and
     * checked at 12500 gives 2500, so the list counts as fresh; checked at 14000 gives 4000, so
     * connect refreshes it first.
     */
    private boolean checkCallingTime() {
        return SystemClock.elapsedRealtime() - initTimeStamp <= 3000;
    }

    private String getAuthCode() {
        return authCode;
    }

    /**
     * Lazily creates the one instance, testing for null before and inside the class lock; the
     * charset header and LogUtil mode are set only on that first creation.
     */
    public static SSOApi getInstance() throws SSOException {
        if (instance == null) {
            synchronized (SSOApi.class) {
                if (instance == null) {
                    instance = new SSOApi();
                    headerMap.put("charset", "utf-8");
                    LogUtil.devMode(isDevMode);
                }
            }
        }
        return instance;
    }

    private String getUserInfoToken() {
        return ssoToken.toString();
    }

    /**
     * Every error sent from this helper uses the id INIT_ERROR, whatever flow it came from; with
     * no callback it only logs.
     */
    private void onErrorCallback(String code, String msg) {
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            callback.onError("INIT_ERROR", code, msg);
        }
    }

    /**
     * Walks the installed partner list, unbinds each connect binding still marked bound and
     * removes its entry; it expects every package in checkPackageList to have an entry in the map
     * it reads.
     */
    private void unbindConnectionService() {
        if (this.serviceMap.size() > 0) {
            for (String pkgName : this.checkPackageList) {
                if (this.serviceMap.get(pkgName).isBound()) {
                    activity.unbindService(this.serviceMap.get(pkgName).getServiceConnection());
                }
                this.serviceMap.remove(pkgName);
            }
        }

        if (this.logoutMap.size() > 0) {
            for (String pkgName : this.checkPackageList ) {
                if (this.logoutMap.get(pkgName).isBound())
                    activity.unbindService(this.logoutMap.get(pkgName).getServiceConnection());
                this.serviceMap.remove(pkgName);
            }
        }
    }

    /**
     * Uses the telephony device id when READ_PHONE_STATE is granted, otherwise a UUID from
     * DeviceUuidFactory, and writes the shared deviceId.
     */
    private void updateDeviceId(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        } else {
            DeviceUuidFactory uuidFactory = new DeviceUuidFactory(activity);
            UUID overDeviceId = uuidFactory.getDeviceUuid();
            deviceId = overDeviceId.toString();
        }
    }

    /**
     * 초기화 정보 중 서비스 URL리스트에 있는 패키지 명을 package manager 에 등록된 정보들과 비교하여 App 설치 유무 확인
     */
    public void updatePackageInfo() {
        // Needs the activity stored by init. Rebuilds checkPackageList from scratch as the server
        // packages found among installed applications, in server order; a name the server lists
        // twice is added twice, which raises the reply count the fan-outs wait for.
        if (activity == null) {
            onErrorCallback(StringUtil.getErrorCode(110, 9), "초기화가 되지 않았습니다. 초기화를 시켜주세요.");
        } else {
            checkPackageList.clear();
            PackageManager packageManager = activity.getPackageManager();

            LogUtil.LogD("서버에서 받아온 패키지 리스트 " + packageList.size());
            // 서버로 부터 송신받은 패키지명이 기기에 설치되었는지 확인
            for (String checkBuffer : packageList) {

                // The installed-application list is fetched again for each server package, so the
                // work grows with the size of both lists.
                List<ApplicationInfo> systemPackInfo = packageManager.getInstalledApplications(8192);
                for (ApplicationInfo info : systemPackInfo) {
                    if (checkBuffer.equals(info.packageName.toString())) {
                        checkPackageList.add(info.packageName.toString());
                    }
                }
            }
            LogUtil.LogD(" 안드로이드 내부의 패키지 리스트를 확인 " + checkPackageList.size());
        }
    }

    /**
     * Binds one service per installed partner, using the CONNECT action limited to that package.
     * Nothing waits here; replies arrive in each connection's onServiceConnected. replyList is
     * cleared first so replies from an earlier round are not counted.
     */
    public void bindConnectionService() {
        replyList.clear();
        LogUtil.LogD("bind Connection Service");

        for (String pName : checkPackageList) {
            LogUtil.LogD("AIDL 통신을 할 패키지 : " + pName);
            Intent bindIntent = new Intent("com.soltato.sso.action.aidl.CONNECT");
            bindIntent.setPackage(pName);
            ServiceConnection conn = new ServiceConnection() {
                // Captures the package for this binding, because the callbacks key serviceMap by
                // package rather than by component name.
                String packageName = pName;

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ServiceContent serviceElement = new ServiceContent();
                    LogUtil.LogD("연결됨 : " + name);

                    serviceElement.setBound(true);
                    serviceElement.setComponentName(name);
                    serviceElement.setServiceConnection(this);
                    serviceElement.setiConnectionValue(IConnectionValue.Stub.asInterface(service));
                    serviceMap.put(packageName, serviceElement);

                    Message msg = Message.obtain();
                    msg.what = CONNECT;
                    msg.obj = null;
                    msg.replyTo = apiMessenger;
                    try {
                        // The partner's connection value is read over the binder and passed on
                        // with this connection, so triggeringConnectMode can count it and unbind;
                        // if this throws, the exception is printed and that reply is never
                        // counted.
                        connectionCount++;
                        triggeringConnectMode(serviceElement.getiConnectionValue().getConnectionValue(), this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.TimeTracker(activity, name.getPackageName() + "의 서비스가 해체 된 시점  ");
                    // Resets and removes this package's entry when its service goes away.
                    if (serviceMap.size() > 0) {
                        serviceMap.get(packageName).init();
                        serviceMap.remove(packageName);
                    }
                }
            };
            activity.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Binds each installed partner's REMOVE service and passes value, the encrypted response saved
     * before remove(), to its logout call. Only a true result goes to unbindLogout to be counted
     * and unbound; a partner returning false or throwing is neither counted nor unbound here.
     */
    public void bindLogoutService(final String value) {
        logoutReplyList.clear();
        logoutConnectionCount = 0;
        for (String pName : checkPackageList) {
            Intent bindIntent = new Intent("com.soltato.sso.action.aidl.REMOVE");
            bindIntent.setPackage(pName);
            LogUtil.LogD(pName + " : 연결할 패키지 명 ");
            ServiceConnection conn = new ServiceConnection() {
                String packageName = pName;

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    try {
                        if (ILogoutCallback.Stub.asInterface(service).logout(value)) {
                            unbindLogout(packageName, this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtil.TimeTracker(activity, name.getPackageName() + "의 서비스가 해체 된 시점  ");
                }
            };
            activity.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);

        }
    }

    /**
     * Same test as isLogOn: a token plus a non-empty auth code.
     */
    public boolean canConnect() {
        return !(ssoToken == null || "".equals(authCode));
    }

    public boolean canRequest() {
        // True only after a URL-list decrypt left at least one URL and at least one partner
        // package; an APP array holding only this app keeps it false.
        return !(urlMap == null || packageList == null || urlMap.size() <= 0 || packageList.size() <= 0);
    }

    /**
     * Used to drop this app's own package from the server list, so it never binds to its own
     * services.
     */
    public boolean checkMyName(String pName) {
        String appName = activity.getPackageName();
        return appName.equals(pName);
    }

    public void dupcheck() {
        // Requires a session. The answer comes back to onSuccess as a completion carrying the
        // response JSON, or to onServerError, where code -1 passes the data instead of the
        // message.
        if (!isLogOn()) {
            onErrorCallback("151", "로그아웃 상태에서는 중복 체크를 할 수 없습니다.");
        } else {
            RequestTask task = new RequestTask("STATUS_LOGIN_DUPLICATE_CHECK", "dupcheck", urlMap, headerMap,
                    isDevMode, this);
            task.setTParameter(userId, deviceId);
            task.execute();
        }
    }

    /**
     * Returns "151" when logged off, an empty string if encryption or encoding fails, and
     * otherwise the encrypted JSON of id, device, authcode, token and time as Base64 without line
     * wrapping.
     */
    public String getAuthInfo() {

        JSONObject connectJsonObject = new JSONObject();

        try {
            if (!isLogOn())
                return "151";
            connectJsonObject.put("id", userId);
            connectJsonObject.put("device", deviceId);
            connectJsonObject.put("authcode", authCode);
            byte[] encodeToken = ssoToken.toString().getBytes("UTF-8");
            // The token is Base64 with the DEFAULT flag, so line breaks can appear inside the
            // token string of the JSON.
            String tokenBuffer = new String(Base64.encode(encodeToken, Base64.DEFAULT), "UTF-8");
            connectJsonObject.put("token", tokenBuffer);
            // Milliseconds zero-padded to 15 digits; for example 1234567890123 becomes
            // 001234567890123.
            String milliSecond = String.format("%015d", System.currentTimeMillis());
            connectJsonObject.put("time", milliSecond);
            LogUtil.LogD("get Auth Info : " + userId);
            byte[] encryptAuthInfo = DSCryptoApi.getInstance().encrypt(connectJsonObject.toString().getBytes());
            return new String(Base64.encode(encryptAuthInfo, Base64.NO_WRAP));
        } catch (DSCryptoException exception) {
            exception.printStackTrace();
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public String getDecryptedStr() {
        return decryptedStr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEncryptedStr() {
        return encryptedStr;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public boolean isLogOn() {
        return !(ssoToken == null || "".equals(authCode));
    }

    /**
     * The id and password are stored before the logged-on check, so they replace earlier values
     * even when error 150 is reported. onSuccess continues the flow: the time-stamp reply starts
     * STATUS_PUT_LOGIN_DATA, whose encrypted answer is decrypted in LOGIN mode and completes with
     * 120 and the token text.
     */
    public void login(String id, String password) {
        if (callback == null) {
            LogUtil.LogE("SSO api 콜백이 초기화 되지 않았습니다.");
        } else {
            this.userId = id;
            this.pwd = password;
            if (isLogOn()) {
                onErrorCallback("150", "이미 로그인이 된 상태입니다.");
            } else {
                RequestTask task = new RequestTask("STATUS_GET_LOGIN_TIME_STAMP", "login", urlMap, headerMap,
                        isDevMode, this);
                task.setTParameter(userId, deviceId);
                task.execute();
            }
        }
    }

    @Override
    public void onFail(ResponseData result) {
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            LogUtil.LogD("에러코드 : " + result.getCode() + " 에러 내용 : " + result.getMessage());
            // Task failures go out under the id INIT_ERROR, with the server's code and message.
            onErrorCallback(result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onFailDecrypt(String code, String msg) {
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            callback.onError("", code, msg);
        }
    }

    @Override
    public void onFailInit(ResponseData result) {
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            // Keeps the response id, so the caller can see which URL-list step failed.
            callback.onError(result.getId(), result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onServerError(ResponseData result) {
        LogUtil.LogD("getServerError " + result.getCode(), true);
        LogUtil.LogD("getMessage " + result.toString(), true);
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            // For the duplicate check with code -1, the response data is passed instead of the
            // message.
            if ("STATUS_LOGIN_DUPLICATE_CHECK".equals(result.getId()) && result.getCode().equals("-1")) {
                callback.onServerError(result.getId(), result.getCode(), result.getData().toString());
            } else {
                callback.onServerError(result.getId(), result.getCode(), result.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(ResponseData result) {
        JSONObject tempObject = new JSONObject();
        LogUtil.LogD(" response ID: " + result.getId() + " response DATA : " + result.getData().toString());
        try {
            RequestTask task;
            switch (result.getId()) {
                case "STATUS_GET_LOGIN_TIME_STAMP":
                    tempObject.put("id", userId);
                    tempObject.put("pw", pwd);
                    tempObject.put("device", deviceId);
                    // The time from the first reply goes into the body of the second request,
                    // together with the credentials and device id.
                    tempObject.put("time", result.getData().toString());

                    task = new RequestTask("STATUS_PUT_LOGIN_DATA", "login", urlMap, headerMap, isDevMode, this);
                    task.setLoginParameter(tempObject);
                    task.execute();
                    break;
                case "STATUS_PUT_LOGIN_DATA":
                    encryptedStr = result.getData().toString();
                    LogUtil.LogD("encryptedStr : " + encryptedStr);
                    LogUtil.LogD("response from Server..." + result.toString());
                    new DecryptTask("LOGIN", result.getData().toString(), this).execute();
                    break;
                case "STATUS_GET_CONNECT_TIME_STAMP":
                    // userId is taken from the token a partner app supplied, replacing any id set
                    // earlier.
                    userId = ssoToken.getId();
                    tempObject.put("id", ssoToken.getId());
                    tempObject.put("pw", pwd);
                    tempObject.put("authcode", authCode);
                    tempObject.put("device", deviceId);
                    tempObject.put("time", result.getData().toString());
                    task = new RequestTask("STATUS_CONNECT", "connect", urlMap, headerMap, isDevMode, this);
                    task.setConnectParameter(tempObject);
                    task.execute();
                    break;
                case "STATUS_CONNECT":
                    encryptedStr = result.getData().toString();
                    new DecryptTask("CONNECT", result.getData().toString(), this).execute();
                    break;
                case "STATUS_REQUEST_RAN_TIME_STAMP":
                    break;
                // 서버에서 받은 타임스탬프로 브라우저 연계용 값을 암호화하여 URL 인코딩 후 전달
                case "STATUS_BROSWER_CONNECT_GET_TIME_STAMP":
                    tempObject.put("id", ssoToken.getId());
                    tempObject.put("authcode", authCode);
                    tempObject.put("device", deviceId);
                    // Unlike the login and logout time stamps, this reply is itself encrypted, so
                    // it is decrypted here and only its time field is kept.
                    byte[] decryptBytes = DSCryptoApi.getInstance().decrypt(result.getData().toString());
                    String decryptTargetStr = new String(decryptBytes);
                    tempObject.put("time",
                            ((JSONObject) new JSONParser().parse(StringUtil.JSONConvertNormalString(decryptTargetStr)))
                                    .get("time").toString());
                    LogUtil.LogD("Connext Ex JSONObject id : " + tempObject.get("id"));
                    byte[] encryTemp = DSCryptoApi.getInstance()
                            .encrypt(tempObject.toJSONString().getBytes(StandardCharsets.UTF_8));
                    // Encrypted, Base64-encoded, then URL-encoded so the value can go in a URL;
                    // Base64 characters such as + come out escaped, for example as %2B.
                    String base64Encoded = DSCryptoApi.encode64(encryTemp);
                    String urlEncoded = URLEncoder.encode(base64Encoded);
                    callback.onComplete("240", urlEncoded);
                    break;
                case "STATUS_BROSWER_CONNECT":
                    LogUtil.LogD("STATUS_BROSWER_CONNECT : " + result.getData().toString());
                    break;
                case "STATUS_GET_LOGOUT_TIME_STAMP":

                    task = new RequestTask("STATUS_LOGOUT", "logout", urlMap, headerMap, isDevMode, this);
                    tempObject.put("id", ssoToken.getId());
                    tempObject.put("authcode", authCode);
                    tempObject.put("device", deviceId);
                    tempObject.put("time", result.getData().toString());
                    task.setLogoutParameter(tempObject);
                    task.execute();
                    break;
                case "STATUS_LOGOUT":
                    // The encrypted response is copied before remove() clears it, because partner
                    // apps receive it to end their own sessions.
                    String tempEncryptedStr = this.encryptedStr;
                    remove();
                    // With no installed partners, completion 140 is sent here, and
                    // bindLogoutService then binds nothing.
                    if (checkPackageList.size() == 0) {
                        callback.onComplete("140", "");
                    }

                    bindLogoutService(tempEncryptedStr);
                    break;
                case "STATUS_LOGIN_DUPLICATE_CHECK":
                    callback.onComplete("STATUS_LOGIN_DUPLICATE_CHECK", result.getJsonObject().toJSONString());
                    break;
                case "requestBR":
                    LogUtil.LogD("STATUS_BR : " + result.toString());
                    break;
            }
        } catch (DSCryptoException e) {
            e.printStackTrace();
            onErrorCallback("13", "복호화 에러입니다. SSO 담당자에게 문의하세요");
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCallback("5", e.getMessage());
        }
    }

    @Override
    public void onSuccessDecrypt(String mode, String decryptTargetStr) {
        if (callback == null) {
            LogUtil.LogCallbackNull();
        } else {
            try {
                LogUtil.LogD("appConnect decrypt mode : " + mode, true);

                if ("STATUS_GET_URL_LIST".equals(mode) || "STATUS_REFRESH_URL_LIST_WHEN_CONNECT".equals(mode)
                        || "STATUS_REFRESH_URL_LIST_WHEN_LOGOUT".equals(mode)) {
                    packageList.clear();
                    // Restarts the 3000 ms window, so a connect soon after a refresh takes the
                    // direct path.
                    this.initTimeStamp = SystemClock.elapsedRealtime();
                    LogUtil.LogD("INIT URL LIST " + decryptTargetStr, true);
                    JSONObject responseObj = (JSONObject) new JSONParser().parse(decryptTargetStr);
                    this.initResult = responseObj.toString();
                    LogUtil.LogD(responseObj.toString(), true);
                    // The four URL keys, APP and main must all be present. A missing one throws
                    // and is reported as code 5, after packageList has already been cleared.
                    urlMap.put("login", StringUtil.JSONConvertNormalString(responseObj.get("login").toString()));
                    urlMap.put("logout", StringUtil.JSONConvertNormalString(responseObj.get("logout").toString()));
                    urlMap.put("connect", StringUtil.JSONConvertNormalString(responseObj.get("connect").toString()));
                    urlMap.put("dupcheck", StringUtil.JSONConvertNormalString(responseObj.get("dupcheck").toString()));

                    JSONArray array = (JSONArray) responseObj.get("APP");
                    LogUtil.LogD("PKG List : " + responseObj.get("APP"));
                    for (int i = 0; i < array.size(); i++) {
                        // This app's own package is skipped, so the list is empty when it is the
                        // only entry.
                        if (!checkMyName((String) array.get(i))) {
                            packageList.add((String) array.get(i));
                        }
                    }

                    for (String pkg : packageList) {
                        LogUtil.LogD("서버에서 받아와 저장한 목록 :" + pkg);
                    }

                    main = responseObj.get("main").toString();

                    // The mode decides the next step: plain init completes with 110, a refresh for
                    // connect finds and binds partners, and a refresh for logout sends the logout
                    // request.
                    switch (mode) {
                        case "STATUS_GET_URL_LIST":
                            callback.onComplete("110", "");
                            break;
                        case "STATUS_REFRESH_URL_LIST_WHEN_CONNECT":
                            updatePackageInfo();
                            bindConnectionService();
                            break;
                        case "STATUS_REFRESH_URL_LIST_WHEN_LOGOUT":
                            logout(false);
                            break;
                    }
                } else if ("APP_CONNECT".equals(mode)) {
                    LogUtil.LogD("appConnect decrypt mode : " + mode, true);
                    JSONObject responseEx = (JSONObject) new JSONParser().parse(decryptTargetStr);

                    value = responseEx.get("value").toString();
                    authCode = responseEx.get("authcode").toString();
                    ssoToken = new SSOToken(StringUtil.JSONConvertNormalString(responseEx.get("token").toString()));
                    // After APP_CONNECT the URL list is fetched again from the same init URL,
                    // which ends in completion 110.
                    new RequestInitTask("STATUS_GET_URL_LIST", initURL, isDevMode, this).execute();

                } else {
                    JSONObject loginObject = (JSONObject) new JSONParser().parse(decryptTargetStr);
                    authCode = loginObject.get("authcode").toString();
                    ssoToken = new SSOToken(StringUtil.JSONConvertNormalString(loginObject.get("token").toString()));
                    if ("LOGIN".equals(mode) || "LOGIN_EX".equals(mode)) {
                        LogUtil.LogD("decryptTargetStr length : " + decryptTargetStr.length());
                        LogUtil.LogD("mode 값 : :" + mode);
                        if (ssoToken != null) {
                            // userId follows the id inside the new token.
                            userId = ssoToken.getId();
                        }
                        callback.onComplete("120", ssoToken.toString());
                    } else if (TRIGGER_MODE.equals(mode)) {
                        // A partner reply decrypted in TRIGGER mode has just set the token and
                        // auth code; connect(CONNECT) then asks the server to confirm the link.
                        connect(CONNECT_MODE);
                    } else {
                        LogUtil.LogD("decrypt mode : " + mode);
                        callback.onComplete("130", ssoToken.toString());

                    }
                }
            } catch (IOException exception) {
                onErrorCallback("7", exception.getMessage());
            } catch (ParseException exception) {
                onErrorCallback("6", exception.getMessage());
            } catch (Exception exception) {
                onErrorCallback("5", exception.getMessage());
            }
        }
    }

    @Override
    public void onSuccessInit(ResponseData result) {
        // The response id becomes the decrypt mode, which is how onSuccessDecrypt knows which
        // URL-list step finished.
        new DecryptTask(result.getId(), result.getData().toString(), this).execute();
    }

    public String putDeviceId(Activity activity) {
        // Without READ_PHONE_STATE this reports an error, finishes the given activity and returns
        // an empty string; with it, deviceId is replaced by the telephony id and returned.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } else {
            onErrorCallback(StringUtil.getErrorCode(110, 1), "디바이스 ID 값이 없습니다.");
            activity.finish();
            return "";
        }
        return deviceId;
    }

    public String putOverDeviceID(Activity activity) {
        // Returns DeviceUuidFactory's UUID as text without storing it; init is what assigns it to
        // deviceId.
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(activity);
        UUID overDeviceId = uuidFactory.getDeviceUuid();
        return overDeviceId.toString();
    }

    public boolean requestPhoneState(Activity activity) {
        // Returns true when the permission was missing and a request with code 1000 was started,
        // so the result arrives in the activity's permission callback; returns false when it is
        // already granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] phoneArray = { Manifest.permission.READ_PHONE_STATE };
            ActivityCompat.requestPermissions(activity, phoneArray, 1000);
            return true;
        } else {
            return false;
        }
    }

    public void setCreate(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public void setDevMode(boolean isDebug) {
        isDevMode = isDebug;
        LogUtil.devMode(isDebug);
    }

    public void triggeringConnectMode(String result, ServiceConnection conn) {
        // Collects partner replies until there is one per installed partner. The first non-empty
        // reply is then decrypted in TRIGGER mode and the list is cleared, returning before this
        // connection is unbound; if every reply is empty, completion 250 is sent. For example,
        // with three partners replying empty, empty and X, the third call decrypts X.
        replyList.add(result);

        LogUtil.LogD("확인할 패키지 갯수 : " + checkPackageList.size() + " 응답합 패키지 목록 갯수 : " + replyList.size());
        for (String t_str : checkPackageList) {
            LogUtil.LogD("확인할 패키지 명 : " + t_str);
        }

        for (String t_str : replyList) {
            LogUtil.LogD("응답할 패키지 명  : " + t_str);
        }

        if (checkPackageList.size() == replyList.size()) {
            for (String connectBuff : replyList) {
                if (!"".equals(connectBuff)) {
                    LogUtil.LogD("응답 값  : " + connectBuff);
                    new DecryptTask(TRIGGER_MODE, connectBuff, this).execute();
                    replyList.clear();
                    return;
                }
            }
            callback.onComplete("250", "");
        }
        LogUtil.LogD("서비스 연계후 종료");
        // The binding that delivered this reply is released once its value is recorded.
        activity.unbindService(conn);
    }

    public void unbindLogout(String value, ServiceConnection conn) {
        // Records a partner that confirmed logout and releases its binding; completion 140 is sent
        // once the count equals the number of installed partners.
        logoutReplyList.add(value);
        activity.unbindService(conn);
        if (checkPackageList.size() == logoutReplyList.size()) {
            callback.onComplete("140", "");
        }
    }
}
