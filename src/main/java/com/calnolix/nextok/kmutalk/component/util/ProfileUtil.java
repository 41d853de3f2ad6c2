/*
 * Stateless helpers for profile display: one maps a string onto an entry of the profile background
 * color resource array, the other joins a user id and profile key onto the thumbnail base URL.
 */
package com.calnolix.nextok.kmutalk.component.util;

import android.content.Context;
import android.util.Log;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.common.extension.StringExtensionKt;

import org.jetbrains.annotations.NotNull;

public final class ProfileUtil {

    public static final int $stable = 0;

    /**
     * Single shared instance; the private constructor keeps callers on it.
     */
    @NotNull
    public static final ProfileUtil INSTANCE = new ProfileUtil();

    private ProfileUtil() {
    }

    @NotNull
    public final String getDefaultColor(@NotNull Context context, @NotNull String value) {
        String[] colors = context.getResources().getStringArray(R.array.colorProfileBgArray);
        // Maps the value onto one of the profile background colors
        int intValue = StringExtensionKt.makeIntValueFromBytes(value);
        // Negative values are folded with Math.abs so the modulo yields an index inside the array;
        // for example -7 with five colors gives 7 % 5 = 2.
        if (intValue < 0) {
            Log.d("ProfileUtil", "===> value : !!!" + value + "!!!, " + intValue);
            intValue = Math.abs(intValue);
        }
        String str = colors[intValue % colors.length];
        return str;
    }

    @NotNull
    public final String getProfileUrl(@NotNull String userid, @NotNull String profile) {
        return Define.Companion.getPROFILE_THUMBNAIL_URL() + "/" + userid + "?q=" + profile;
    }
}
