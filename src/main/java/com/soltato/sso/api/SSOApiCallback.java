/*
 * Callback contract for SSO requests that keeps local errors apart from server-reported ones, each
 * tagged with the request code.
 */
package com.soltato.sso.api;

public interface SSOApiCallback {

    void onComplete(String requestCode, Object o);

    void onError(String requestCode, String code, String message);

    void onServerError(String requestCode, String code, String message);

}
