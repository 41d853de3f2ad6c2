/*
 * Hands the value returned by a WebView script evaluation to a static fragment handler, cast to
 * String.
 */
package com.calnolix.nextok.kmutalk.ui.squarenet;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
        SquareNetWebViewFragment.onScriptResult((String) obj);
    }

}
