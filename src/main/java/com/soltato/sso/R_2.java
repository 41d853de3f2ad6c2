package com.soltato.sso;

import com.calnolix.nextok.kmutalk.R;

/**
 * The SSO library's resource ids, as its code names them: the app's generated R holds the resources
 * (res/layout/activity_alert.xml).
 */
public final class R_2 {
    /**
     * Aliases only: each constant takes its value from the app's R, so the ids follow the app's
     * resources whenever they are regenerated.
     */
    public static final class layout {
        public static final int activity_alert = R.layout.activity_alert;
    }

    public static final class id {
        public static final int popup_btn = R.id.popup_btn;
        public static final int alert_btn = R.id.alert_btn;
        public static final int popup_title = R.id.popup_title;
        public static final int popup_msg = R.id.popup_msg;
        public static final int alert_ok = R.id.alert_ok;
    }
}
