/*
 * Defines the tab category numbers 0 to 5 as constants on a singleton and turns a category number
 * into its localized label. getCategoryName picks one string resource for each known number, reads
 * it through the given context, and returns an empty string for any other number.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnolix.nextok.kmutalk.R;

public final class UserAddTabCategory {

    public static final UserAddTabCategory INSTANCE = new UserAddTabCategory();
    public static final int $stable = 0;

    /**
     * The numbers are not in label order: FRIEND through CAMF take 0 to 3, then ALL takes 4 and
     * FACULTY takes 5.
     */
    public static final int ALL = 4;

    public static final int CAMF = 3;

    public static final int FACULTY = 5;

    public static final int FRIEND = 0;

    public static final int PROFESSOR = 2;

    public static final int STUDENT = 1;

    private UserAddTabCategory() {
    }

    /**
     * Example: category 3 resolves R.string.title_camf through the context, while 6 or -1 returns
     * "" without reading any resource. A null context throws.
     */
    public final String getCategoryName(Context context, int category) {
        int stringRes;
        Intrinsics.checkNotNullParameter(context, "context");
        if (category == 0) {
            stringRes = R.string.friend;
        } else if (category == 1) {
            stringRes = R.string.student;
        } else if (category == 2) {
            stringRes = R.string.professor;
        } else if (category == 3) {
            stringRes = R.string.title_camf;
        } else if (category == 4) {
            stringRes = R.string.all;
        } else if (category == 5) {
            stringRes = R.string.faculty;
        } else {
            return "";
        }
        String string = context.getString(stringRes);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
