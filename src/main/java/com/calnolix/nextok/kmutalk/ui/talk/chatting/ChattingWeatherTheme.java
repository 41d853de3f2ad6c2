/*
 * Maps a weather type to the chat screen's look. The mapping covers an optional raw background,
 * per-side bubble and tail drawables, a bottom background colour and the right-side link colour.
 * Every getter switches on the current type and nothing is cached, so setType changes what every
 * later call returns. The no-argument constructor starts at NORMAL by going through the
 * default-argument constructor with mask 1.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ChattingWeatherTheme {
    public static final int $stable = 8;

    /**
     * This field is never null after construction. The one-argument constructor and setType reject
     * null, and the default path replaces it with NORMAL.
     */
    private Type type;

    public ChattingWeatherTheme() {
        // Mask 1 makes the default-argument constructor replace null with NORMAL before the
        // one-argument constructor's null check runs.
        this(null, 1, null);
    }

    /**
     * Returns null for NORMAL, meaning there is no raw background, so the result must be checked
     * before use. SNOW and RAIN return a raw resource id.
     */
    public final Integer getBg(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The default branch throws NoWhenBranchMatchedException for any constant the cases do not
        // list; all three current constants are listed.
        switch (type) {
            case SNOW: return Integer.valueOf(ResourceIds.raw.bg_snow);
            case RAIN: return Integer.valueOf(ResourceIds.raw.bg_rain);
            case NORMAL: return null;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Resolves the colour id to a colour int through ContextCompat, which is why a Context is
     * required; NORMAL uses colorWhite.
     */
    public final int getBottomBg(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (type) {
            case NORMAL: return ContextCompat.getColor(context, ResourceIds.color.colorWhite);
            case RAIN: return ContextCompat.getColor(context, ResourceIds.color.colorChatTextRainBg);
            case SNOW: return ContextCompat.getColor(context, ResourceIds.color.colorChatTextSnowBg);
            default: throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns a drawable resource id, not a Drawable, so loading it is up to the caller. The other
     * bubble and tail getters follow the same pattern.
     */
    public final int getChatLeftBg() {
        switch (type) {
            case SNOW: return ResourceIds.drawable.bg_left_text_message_snow;
            case RAIN: return ResourceIds.drawable.bg_left_text_message_rain;
            case NORMAL: return ResourceIds.drawable.bg_left_text_message;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public final int getChatLeftTail() {
        switch (type) {
            case SNOW: return ResourceIds.drawable.corner_white_snow;
            case RAIN: return ResourceIds.drawable.corner_white_rain;
            case NORMAL: return ResourceIds.drawable.corner_white;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public final int getChatRightBg() {
        switch (type) {
            case SNOW: return ResourceIds.drawable.bg_right_text_message_snow;
            case RAIN: return ResourceIds.drawable.bg_right_text_message_rain;
            case NORMAL: return ResourceIds.drawable.bg_right_text_message;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public final int getChatRightTail() {
        switch (type) {
            case SNOW: return ResourceIds.drawable.corner_blue_snow;
            case RAIN: return ResourceIds.drawable.corner_blue_rain;
            case NORMAL: return ResourceIds.drawable.corner_blue;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Within this class, only the right side has a per-type link colour.
     */
    public final int getRightLinkColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (type) {
            case RAIN: return ContextCompat.getColor(context, ResourceIds.color.colorTextMessageLinkRightRain);
            case SNOW: return ContextCompat.getColor(context, ResourceIds.color.colorTextMessageLinkRightSnow);
            case NORMAL: return ContextCompat.getColor(context, ResourceIds.color.colorTextMessageLinkRight);
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public final Type getType() {
        return type;
    }

    public final void setType(Type type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public enum Type {
        NORMAL, RAIN, SNOW;

        /**
         * Holds the constants in declaration order, NORMAL, RAIN and SNOW, built once from
         * values(). getEntries therefore returns the same object each time instead of a fresh
         * array.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public ChattingWeatherTheme(Type type) {
        // Null is rejected with an exception, which keeps every getter's switch on a non-null
        // value.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    // Default-argument constructor: bit 0 of the mask selects Type.NORMAL.
    public ChattingWeatherTheme(Type type, int mask, DefaultConstructorMarker marker) {
        // With mask 0, the given type passes through unchanged, so calling (null, 0, null) still
        // reaches the null check and throws.
        this((mask & 1) != 0 ? Type.NORMAL : type);
    }
}
