/*
 * Shows a Compose popup built from two intent extras, imageUrl and openUrl, each replaced by an
 * empty string when missing. User actions come back through openBrowser, onClickTodayNotShowing
 * and finish. Choosing not to show it today saves a key of the image URL plus today's date under
 * MAIN_POPUP_SHOW_KEY, and the font scale is pinned to 1.0 whatever the system setting.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;


import java.text.SimpleDateFormat;
import java.util.Date;

public final class MainPopupActivity extends ComponentActivity {
    public static final int $stable = 0;

    @SuppressLint({"SimpleDateFormat"})
    private final String makePrefKey(String url) {
        // Yields the url, a comma and the local date as eight digits, year then month then day, so
        // the key differs per URL and per calendar day in the default time zone.
        return url + "," + new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge setup: transparent status bar, default scrims on the navigation bar.
        EdgeToEdge.enable(this);
        String stringExtra = getIntent().getStringExtra("imageUrl");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String stringExtra2 = getIntent().getStringExtra("openUrl");
        // Missing extras have already become empty strings, so the content lambda never receives
        // null.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1932966168, true, new MainPopupActivity$onCreate$1(stringExtra, this, stringExtra2 != null ? stringExtra2 : "")));
    }

    final void onClickTodayNotShowing(String url) {
        PrefUtil.Companion.put("MAIN_POPUP_SHOW_KEY", makePrefKey(url));
        finish();
    }

    final void openBrowser(String url) {
        // An empty URL does nothing; otherwise startActivity throws ActivityNotFoundException if
        // no installed app handles the VIEW intent.
        if (url.length() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Copies the incoming configuration so the context's own object is left untouched, then
        // forces fontScale to 1.0, e.g. a system scale of 1.3 still renders at 1.0 here.
        Configuration configuration = context != null ? new Configuration(context.getResources().getConfiguration()) : new Configuration(null);
        configuration.fontScale = 1.0f;
        // This must run before the activity's resources are first requested, which is why it comes
        // before super.attachBaseContext.
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(context);
    }
}
