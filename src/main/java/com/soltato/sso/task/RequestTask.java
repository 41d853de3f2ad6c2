/*
 * Runs one request to the SSO web server off the main thread and hands the parsed result to a
 * listener. A caller builds the task with one of the two constructors (POST to a given URL, or GET
 * to a URL looked up by key), sets the query value through one of the set...Parameter methods,
 * then executes it. doInBackground appends that value as the query, opens an HTTP or HTTPS
 * connection, and on status 200 parses the body as a JSON object into a ResponseData; failures
 * become an error code built from errorContext plus a message. onPostExecute then routes the
 * result to onSuccess, onServerError or onFail.
 */
package com.soltato.sso.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.soltato.sso.crypto.DSCryptoApi;
import com.soltato.sso.crypto.DSCryptoException;
import com.soltato.sso.data.RequestData;
import com.soltato.sso.data.ResponseData;
import com.soltato.sso.util.LogUtil;
import com.soltato.sso.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.AbstractMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/* SSO 웹서버와의 통신을 위한 기능을 제공한다.
 *
 */
public class RequestTask extends AsyncTask<String, String, ResponseData> {

    /**
     * Filled by a constructor and a setter; edParameter holds the finished query value that
     * doInBackground appends after a question mark.
     */
    String url, method, id, edParameter;
    Map<String, String> headerMap;
    OnFinishTaskListener listener;
    /**
     * When true, the HTTPS branch installs its own trust manager and hostname verifier; both
     * constructors overwrite this default.
     */
    Boolean isDevMode=true;

    // 에러 발생시 에러코드 할당을 위한 컨텍스트
    int errorContext = -1;

    /**
     * Only one of these is opened per run, chosen by the URL scheme.
     */
    private HttpURLConnection httpURLConnection;
    private HttpsURLConnection httpsURLConnection;

    /**
     * HTTP status of the response, left at 0 when no response arrived; onPostExecute reads it to
     * tell a server-side error from a transport failure.
     */
    int responseCode =0;



    /**
     * Creates a POST request to the given URL. errorContext comes from substring tests on id in a
     * fixed order: FIDO is tested first, so an id with both FIDO and LOGIN gets 230 unless it also
     * holds REG (220) or AUTH (210); REG is tested before AUTH; an id matching none keeps -1.
     */
    public RequestTask(final String id, final String url, final Map<String, String> headerMap, Boolean isDevMode, OnFinishTaskListener listener) {
        this.id = id;
        this.url = url;
        this.headerMap = headerMap;
        this.listener = listener;
        this.method = "POST";
        this.isDevMode = isDevMode;
        if (id.contains("FIDO")) {
            if(id.contains("REG"))
                errorContext =220;
            else if(id.contains("AUTH"))errorContext = 210;
            else errorContext = 230;
        } else if (id.contains("BROSWER")) {
            errorContext = 240;
        } else if (id.contains("LOGIN")) {
            errorContext = 120;
        } else if (id.contains("CONNECT")) {
            errorContext = 130;
        }else if (id.contains("LOGOUT")) {
            errorContext = 140;
        }
    }

    /**
     * Same as the first constructor but issues GET with the URL looked up under key; an absent key
     * leaves url null, which the later concatenation turns into the text null, so new URL fails
     * and the malformed-URL kind 3 is reported.
     */
    public RequestTask(final String id, final String key, final Map<String, String> urlMap, final Map<String, String> headerMap, Boolean isDevMode, OnFinishTaskListener listener) {
        this.id = id;
        this.url = urlMap.get(key);
        this.headerMap = headerMap;
        this.listener = listener;
        this.method = "GET";
        this.isDevMode = isDevMode;
        if (id.contains("FIDO")) {
            if(id.contains("REG"))
                errorContext =220;
            else  if(id.contains("AUTH")) errorContext = 210;
            else errorContext = 230;
        } else if (id.contains("BROSWER")) {
            errorContext = 240;
        } else if (id.contains("LOGIN")) {
            errorContext = 120;
        } else if (id.contains("CONNECT")) {
            errorContext = 130;
        }else if (id.contains("LOGOUT")) {
            errorContext = 140;
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * 메인 쓰레드에서 실행됨
     * doInBackground를 실행하기 전에 무언가를 하고 싶을 때 동작됨
     * doInBackground가 실행되기 전에 호출됨
     * */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }



    /**
     * URL 타입이 https인지 http 인지 판단한다.
     * https면 httpsURLConnection 을 세팅한다.
     * http면, httpURLConnection으로 세팅한다.
     *
     * 세팅이 완료되면 실제 응답에 대한 처리를 시작한다.
     * */

    @Override
    public ResponseData doInBackground(String... params) {
        // Default message; the IOException catch reports it unchanged.
        String errorMessage = "IO_ERROR SocketTimeout 에러입니다. URL 혹은 서버의 상태를 확인해주세요.";
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject responseJsonObject = null;
        ResponseData responseData = new ResponseData();
        // Recorded before the query is appended, so the response shows the bare endpoint.
        responseData.setResponseURL(url);
        responseData.setId(id);

        // 요청시 url 에 Query Parameter 를 추가한다.
        this.url += ("?" + edParameter);

        // The url field itself now carries the query, so this logs the full request and the scheme
        // checks and URL parsing below see the appended form.
        LogUtil.LogD("요청한 URL  : " + url, true);
        LogUtil.LogD("ED Param  : " + edParameter, true);

        try {
            URL urlOnj = new URL(url);

            // https is tested before http because every https URL also starts with http.
            if (url.startsWith("https")) {

                httpsURLConnection = (HttpsURLConnection) urlOnj.openConnection();

                if (isDevMode) {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init((KeyStore) null);
                    // Uses the first trust manager of the default factory, initialised with a null
                    // KeyStore so it relies on the system trust store; the replacement below
                    // passes server checks to it.
                    final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
                    final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            // Server chains are judged by the default trust manager, so a chain it
                            // rejects still fails the handshake.
                            defaultTm.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }
                    }};

                    SSLContext sc = SSLContext.getInstance("SSL");
                    // The context is built from the single custom trust manager; its socket
                    // factory is attached to the connection below.
                    sc.init(null, trustAllCerts, new java.security.SecureRandom());


                    // Logs each hostname checked and returns the platform default verifier's
                    // answer.
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            Log.d("verfiy... ghome", hostname);
                            // hostname 의 체크 작업등을 진행할 수 있다.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                    // Must happen before connect, since HttpsURLConnection refuses a new socket
                    // factory once connected.
                    httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
                }

                // The three-second connect timeout and the JSON content type are set only in this
                // https branch.
                httpsURLConnection.setConnectTimeout(3000);
                httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                httpsURLConnection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    httpsURLConnection.setDoOutput(true);
                    // Opening the output stream makes this a body-carrying POST, though nothing is
                    // written, so the data travels only in the query.
                    httpsURLConnection.getOutputStream();
                }
                httpsURLConnection.connect();

                responseCode = httpsURLConnection.getResponseCode();

                if (httpsURLConnection.getResponseCode() == 200) {

                    bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream(), "UTF-8"));
                    String line;
                    // Lines are joined without separators, which leaves JSON meaning intact since
                    // newlines are only whitespace there.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    JSONParser jsonSimpleParser = new JSONParser();
                    // A body that is not a JSON object fails the cast with ClassCastException,
                    // reported as kind 6; a syntax error raises json-simple's ParseException,
                    // which reaches the final catch as kind 7.
                    responseJsonObject = (JSONObject) jsonSimpleParser.parse(stringBuilder.toString());

                    responseData.setParameter(responseJsonObject);
                    bufferedReader.close();
                    return responseData;

                } else {
                    // The HTTP status becomes the response code as text, e.g. 404 gives "404".
                    responseData.setCode(httpsURLConnection.getResponseCode()+"");
                    errorMessage = " HTTP 에러 코드 입니다. 서버와의 연결을 실패했습니다.";
                }
            } else if (url.startsWith("http")) {
                // Rebuilds the URL from scheme, authority and path only, so the log line below
                // omits the query.
                Uri.Builder builder = new Uri.Builder();
                Uri urlString;
                urlString = Uri.parse(url);
                builder.scheme(urlString.getScheme());
                builder.encodedAuthority(urlString.getAuthority());
                builder.encodedPath(urlString.getPath());

                LogUtil.LogD(builder.toString());
                httpURLConnection = (HttpURLConnection) urlOnj.openConnection();
                httpURLConnection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.getOutputStream();
                }
                httpURLConnection.connect();
                responseCode=  httpURLConnection.getResponseCode();
                if (httpURLConnection.getResponseCode() == 200) {


                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    JSONParser jsonSimpleParser = new JSONParser();
                    responseJsonObject = (JSONObject) jsonSimpleParser.parse(stringBuilder.toString());
                    responseData.setParameter(responseJsonObject);
                    bufferedReader.close();
                    return responseData;

                } else {
                    responseData.setCode(httpURLConnection.getResponseCode()+"");
                    // Uses the server's own reason phrase, unlike the fixed text in the https
                    // branch.
                    errorMessage = httpURLConnection.getResponseMessage();
                }

            } else {
                // Any other scheme is reported through the malformed-URL catch.
                throw new MalformedURLException("URL 스키마를 확인해주세요");
            }
            // Reached only for a non-200 status; both success paths return earlier.
            responseData.setMessage(errorMessage);
        } catch (MalformedURLException e) {
            // The second argument marks the failure kind (3 malformed URL, 2 no route, 4 other IO,
            // 5 JSON, 6 runtime, 7 anything else), combined with errorContext by StringUtil.
            responseData.setCode(StringUtil.getErrorCode(errorContext,3));
            errorMessage = "MALFORMED_URL_ERROR : URL 을 확인해주세요. ";
            responseData.setMessage(errorMessage);
        } catch (NoRouteToHostException e) {
            // NoRouteToHostException and MalformedURLException are IOException subclasses, so
            // their catches must precede the IOException one.
            responseData.setCode(StringUtil.getErrorCode(errorContext,2));
            errorMessage = "Wifi나 서버가 정상적으로 동작하는지 확인해주세요.";
            responseData.setMessage(errorMessage);
        } catch (IOException e) {
            responseData.setCode(StringUtil.getErrorCode(errorContext,4));
            responseData.setMessage(errorMessage);
        } catch (JSONException e) {
            responseData.setCode(StringUtil.getErrorCode(errorContext,5));
            errorMessage = "JSON_ERROR JSON서버에서 받아온 파싱 데이터 에러입니다.";
            responseData.setMessage(errorMessage);
        } catch (RuntimeException e) {
            responseData.setCode(StringUtil.getErrorCode(errorContext,6));
            responseData.setMessage("RUNTIME_ERROR 예기치 못한 에러가 발생했습니다." + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            responseData.setCode(StringUtil.getErrorCode(errorContext,7));
            responseData.setMessage("UNEXPECTED_ERROR 예기치 못한 에러가 발생했습니다." + e.getMessage());
            e.printStackTrace();
        }
        return responseData;
    }



    @Override
    public void onPostExecute(ResponseData result) {
        super.onPostExecute(result);

        // Without a listener the result is only logged and dropped.
        if (this.listener == null) {
            Log.e(this.getClass().getSimpleName(), "반드시 리스너를 구현해야 결과 값을 얻을 수 있습니다.");
            return;
        } else if ("0".equals(result.getCode())) {
            this.listener.onSuccess(result);
        }
        else if (responseCode == 200) {
            // Reached when the code is not "0" but HTTP returned 200: the server answered yet its
            // payload reported an error. A parse failure after a 200 also lands here, because
            // responseCode was stored before parsing.
            this.listener.onServerError(result);
        }
        else {
            // Covers non-200 statuses and exceptions thrown before any response, where
            // responseCode stays 0.
            this.listener.onFail(result);
        }
    }

    /**
     * URL-encodes the raw value as UTF-8, a charset every Java platform supports; if encoding did
     * fail, edParameter would keep its previous value.
     */
    public void setEDParameter(String parameter) {
        try {
            this.edParameter = URLEncoder.encode(parameter,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the encrypted JSON of a RequestData carrying the timestamp for applic and aid, used
     * in the query as is; on an encoding or crypto failure the previous value stays.
     */
    public void setTParameter(String applic, String aid) {
        try {
            RequestData rd = new RequestData();
            rd.setTimeStamp(applic, aid);
            this.edParameter = rd.getEncryptJSONString();
        } catch (UnsupportedEncodingException | DSCryptoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts the caller's encrypted time field, parses the recovered text as JSON after
     * StringUtil's conversion, and sends that inner time value with the caller's fields,
     * re-encrypted as a whole. A missing time key, a failed decrypt or unparsable text throws to
     * the caller and leaves edParameter unchanged.
     */
    public void setLoginParameter(JSONObject jsonObject) throws Exception{
        LogUtil.LogD(" getLoginParameter "+jsonObject.toJSONString(), true);
        RequestData rd = new RequestData();
        byte[] recoveryData = DSCryptoApi.getInstance().decrypt(jsonObject.get("time").toString());
        // Decodes with the platform default charset, which is UTF-8 on Android; the auth-code
        // variant names UTF-8 explicitly.
        String timeStampString = new String(recoveryData);
        JSONParser simpleJsonParser = new JSONParser();
        JSONObject timeStampJsonObject = (JSONObject) simpleJsonParser.parse(StringUtil.JSONConvertNormalString(timeStampString));
        rd.setJsonObject(jsonObject);
        rd.putData("time", timeStampJsonObject.get("time").toString());

        this.edParameter = rd.getEncryptJSONString();

    }
    /**
     * Logout sends the same payload as login.
     */
    public void setLogoutParameter(JSONObject jsonObject)throws Exception{
        setLoginParameter(jsonObject);
    }
    /**
     * Logs the input, then builds the login payload.
     */
    public void setConnectParameter(JSONObject jsonObject)throws Exception{
        LogUtil.LogD("setConnectMode "+jsonObject.toJSONString(), true);
        setLoginParameter(jsonObject);
    }
    /**
     * Same steps as setLoginParameter, differing only in the explicit UTF-8 decode and its log
     * text.
     */
    public void setAuthCodeParameter(JSONObject jsonObject) throws Exception{
        LogUtil.LogD(" getAuthCodeParameter"+jsonObject.toJSONString(), true);
        RequestData rd = new RequestData();
        byte[] recoveryData = DSCryptoApi.getInstance().decrypt(jsonObject.get("time").toString());
        String timeStampString = new String(recoveryData, StandardCharsets.UTF_8);
        
        JSONParser simpleJsonParser = new JSONParser();
        JSONObject timeStampJsonObject = (JSONObject) simpleJsonParser.parse(StringUtil.JSONConvertNormalString(timeStampString));
        rd.setJsonObject(jsonObject);
        rd.putData("time", timeStampJsonObject.get("time").toString());

        this.edParameter = rd.getEncryptJSONString();
    }



}
