package com.calnolix.nextok.kmutalk.ui.popup;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import P5.a_2;

import T.b_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

import d.N_2;
import d.O_2;
import d.q_2;
import d.r_2;
import d.s;
import d.t_2;
import d.u_2;
import d.v_2;
import d.w_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MainPopupActivity extends ComponentActivity {
    public static final int $stable = 0;

    @SuppressLint({"SimpleDateFormat"})
    private final String makePrefKey(String url) {
        return a_2.k(url, ",", new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge setup: builds status and navigation bar styles and applies them through a
        // handler chosen by API level.
        int scrim = q_2.a;
        Function1 darkModeCheck = N_2.C;
        O_2 statusBarStyle = new O_2(0, 0, darkModeCheck);
        O_2 navigationBarStyle = new O_2(q_2.a, q_2.b, darkModeCheck);
        View view = getWindow().getDecorView();
        Intrinsics.d(view, "window.decorView");
        Resources resources = view.getResources();
        Intrinsics.d(resources, "view.resources");
        // Both dark-mode results are read from the same decor view resources, so they always
        // agree.
        boolean statusBarDark = ((Boolean) darkModeCheck.invoke(resources)).booleanValue();
        Resources resources2 = view.getResources();
        Intrinsics.d(resources2, "view.resources");
        boolean navigationBarDark = ((Boolean) darkModeCheck.invoke(resources2)).booleanValue();
        a.a_2 impl = q_2.c;
        // Pick the system bar handler for the running API level
        if (impl == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                impl = new w_2();
            } else if (sdkInt >= 29) {
                impl = new v_2();
            } else if (sdkInt >= 28) {
                impl = new u_2();
            } else if (sdkInt >= 26) {
                impl = new t_2();
            } else if (sdkInt >= 23) {
                impl = new s();
            } else {
                impl = new r_2();
                // Only the pre-23 handler is cached in q_2.c; on newer levels a new handler is
                // built on each onCreate.
                q_2.c = impl;
            }
        }
        Window window = getWindow();
        Intrinsics.d(window, "window");
        impl.w(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        Window window2 = getWindow();
        Intrinsics.d(window2, "window");
        impl.b(window2);
        // A missing imageUrl or openUrl extra becomes "", so the composable never receives null;
        // an empty openUrl makes openBrowser do nothing.
        String stringExtra = getIntent().getStringExtra("imageUrl");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String stringExtra2 = getIntent().getStringExtra("openUrl");
        e.a_2.a(this, new b_2(-1932966168, new MainPopupActivity$onCreate$1(stringExtra, this, stringExtra2 != null ? stringExtra2 : ""), true));
    }

    /**
     * Stores a single key, so dismissing another URL's popup for today overwrites the earlier
     * entry.
     */
    final void onClickTodayNotShowing(String url) {
        PrefUtil.Companion.put("MAIN_POPUP_SHOW_KEY", makePrefKey(url));
        finish();
    }

    final void openBrowser(String url) {
        // An empty URL is ignored so no VIEW intent is sent with empty data.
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
        // Fixing fontScale at 1.0 keeps popup text at its designed size whatever the system font
        // setting. The override must be applied before super.attachBaseContext.
        Configuration configuration = context != null ? new Configuration(context.getResources().getConfiguration()) : new Configuration(null);
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(context);
    }
}
