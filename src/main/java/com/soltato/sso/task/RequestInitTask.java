/*
 * Sends one POST request to an init URL off the main thread and turns the outcome into a
 * ResponseData for a listener. doInBackground picks the HTTPS or HTTP branch by the URL prefix. It
 * parses a 200 body as JSON into the response parameter and maps each exception type to an error
 * code and message. The HTTP status it reads is kept in responseCode, so onPostExecute, run
 * afterwards on the main thread, can choose among the listener's success, server-error and failure
 * callbacks. setEDParameter must be called before execute, since the background step reads url.
 */
package com.soltato.sso.task;

import android.os.AsyncTask;
import android.util.Log;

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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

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

public class RequestInitTask extends AsyncTask<Void, Void, ResponseData> {
	private OnFinishTaskListener listener;
	private String url;
	private String id;
	private HttpsURLConnection httpsURLConnection;
	private HttpURLConnection httpURLConnection;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays 0 when an exception stops the
	 * request before a status is read, which routes the result to onFail.
	 */
	int responseCode = 0;
	/**
	 * Unboxed in the HTTPS branch; when true, a custom SSL socket factory and hostname verifier
	 * replace the connection's defaults.
	 */
	Boolean isDev;

	/**
	 * URL-encoded form of the value given to setEDParameter, already appended to url.
	 */
	String edParameter;

	@Override
	public ResponseData doInBackground(Void... voids) {
		ResponseData respData = new ResponseData();
		// The id is set before any network work, so every result carries it, error results
		// included.
		respData.setId(id);

		StringBuilder sb = new StringBuilder();

		try {
			BufferedReader br;
			String line;
			JSONParser parser;
			URL linkUrl = new URL(url);


			// https must be tested first, since every https URL also starts with http.
			if(url.startsWith("https")) {

				httpsURLConnection = (HttpsURLConnection) linkUrl.openConnection();

				// Development mode: check server certificate and host name against platform defaults
				if (isDev) {
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					// A null KeyStore makes the factory use the platform's default trust store;
					// the first manager returned is taken as the X.509 one.
					tmf.init((KeyStore) null);
					final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
					TrustManager[] trustAllCerts = {new X509TrustManager() {
						@Override
						public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
								throws CertificateException {

						}

						@Override
						public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
								throws CertificateException {
							defaultTm.checkServerTrusted(x509Certificates, s);
						}

						@Override
						public X509Certificate[] getAcceptedIssuers() {
							return null;
						}
					}};


					SSLContext sc = SSLContext.getInstance("SSL");
					// The socket factory from this context is installed on this connection only,
					// not process-wide.
					sc.init(null, trustAllCerts, new SecureRandom());

					httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
							Log.d("verfiy... ghome", hostname);
							return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
						}
					});

					httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
				}


				// The 3000 ms limit covers only connecting; reading the reply uses the
				// connection's default timeout.
				httpsURLConnection.setConnectTimeout(3000);
				httpsURLConnection.setRequestProperty("Content-Type", "application/json");
				httpsURLConnection.setRequestMethod("POST");
				httpsURLConnection.setDoOutput(true);
				httpsURLConnection.connect();

				responseCode = httpsURLConnection.getResponseCode();



				if(httpsURLConnection.getResponseCode() == HttpsURLConnection.HTTP_OK){

					br = new BufferedReader(
							new InputStreamReader(httpsURLConnection.getInputStream(), "UTF-8"));


					// Lines are joined without their line breaks, which the JSON parser does not
					// need.
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

					parser = new JSONParser();
					LogUtil.LogD("https init Reuslt :: "+sb.toString());
					// Bad JSON raises json-simple's checked ParseException, caught by the final
					// Exception catch. A top-level array fails the JSONObject cast and is caught
					// as a RuntimeException. Both give code (110, 6).
					Object obj = parser.parse(sb.toString());
					respData.setParameter((JSONObject) obj);

					br.close();
				}else{
					// A non-200 status becomes the result code as text, for example 404 gives
					// "404".
					respData.setCode(httpsURLConnection.getResponseCode()+"");
					respData.setMessage(" HTTP 에러 코드 입니다. 서버와의 연결을 실패했습니다.");
				}

			} else if(url.startsWith("http")){

				httpURLConnection = (HttpURLConnection) linkUrl.openConnection();

				httpURLConnection = (HttpURLConnection) linkUrl.openConnection();

				httpURLConnection.setConnectTimeout(3000);
				httpURLConnection.setRequestProperty("Content-Type", "application/json");
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.connect();

				responseCode = httpURLConnection.getResponseCode();

				if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){

					br = new BufferedReader(
							new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));

					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

					parser = new JSONParser();
					LogUtil.LogD("http init Result :: "+sb.toString());
					Object obj = parser.parse(sb.toString());
					respData.setParameter((JSONObject) obj);

					br.close();
				}else{

					respData.setCode(httpURLConnection.getResponseCode()+"");
					respData.setMessage(" HTTP 에러 코드 입니다. 서버와의 연결을 실패했습니다.");

				}

			} else {
				// Raised here so the MalformedURLException catch reports any other scheme with
				// code (110, 3).
				throw new MalformedURLException("http Scheme 값을 확인해주세요");
			}


		} catch (MalformedURLException e) {
			respData.setCode(StringUtil.getErrorCode(110, 3));
			respData.setMessage(e.getMessage()+"\n"+e.getCause());
		} catch (NoRouteToHostException e) {
			respData.setCode(StringUtil.getErrorCode(110, 2));
			respData.setMessage(e.getMessage()+"\n"+e.getCause());
		}catch (SocketTimeoutException e) {
			respData.setCode(StringUtil.getErrorCode(110, 4));
			respData.setMessage(e.getMessage()+"\n"+e.getCause());
		}catch (IOException e) {
			respData.setCode(StringUtil.getErrorCode(110, 4));
			respData.setMessage(e.getMessage()+"\n"+e.getCause());
		} catch (JSONException e) {
			respData.setCode(StringUtil.getErrorCode(110, 5));
			respData.setMessage("JSON_ERROR JSON서버에서 받아온 파싱 데이터 에러입니다.");
		} catch (RuntimeException e) {
			respData.setCode(StringUtil.getErrorCode(110, 6));
			respData.setMessage("RUNTIME_ERROR 예기치 못한 에러가 발생했습니다.");
			e.printStackTrace();
		} catch (Exception e) {
			//UNEXPECTED_ERROR
			respData.setCode(StringUtil.getErrorCode(110, 6));
			respData.setMessage("UNEXPECTED_ERROR 예기치 못한 에러가 발생했습니다.");
			e.printStackTrace();
		}finally {
			if(httpURLConnection != null)
			httpURLConnection.disconnect();
		}

		return respData;

	}

	@Override
	public void onPostExecute(ResponseData result) {
		super.onPostExecute(result);
		LogUtil.LogD("URL 목록 불러오는중... "+result.toString());
		if(listener != null) {

			// A code of "0" goes to onSuccessInit. Otherwise a recorded 200 means the server
			// answered, so onServerError is called; any other status, including 0 when none was
			// read, goes to onFail.
			if("0".equals(result.getCode())){
				listener.onSuccessInit(result);
			} else {
				if(responseCode == HttpURLConnection.HTTP_OK) {
					listener.onServerError(result);
				}else{
					listener.onFail(result);
				}
			}
		}

	}
	
	public RequestInitTask(String id, String url, Boolean isDev, OnFinishTaskListener listener){
		this.id = id;
		this.url = url;
		this.listener = listener;
		this.isDev = isDev;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Encodes with URLEncoder, so "a b&c" becomes "a+b%26c" and url becomes the base plus
	 * "?ED=a+b%26c".
	 */
	public void setEDParameter(String parameter) {

		try {
			edParameter = URLEncoder.encode(parameter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Calling this again appends a second ED pair rather than replacing the first.
		this.url = this.url+"?ED="+edParameter;

	}
}
