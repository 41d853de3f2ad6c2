/*
 * An image view that picks one of thirteen preference icons from an integer type, given either by
 * the preferencesIcontype XML attribute or by setIcontype. Setting the type swaps the drawable at
 * once. A null type, or a value outside 0 to 12, leaves whatever image is already shown.
 */
package com.calnolix.nextok.kmutalk.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calnolix.nextok.kmutalk.ResourceIds;

import androidx.appcompat.widget.AppCompatImageView;

public final class PreferencesIconImageView extends AppCompatImageView {
    public static final Companion Companion = new Companion();
    /**
     * setIconType maps each of these codes, 0 through 12, to exactly one drawable.
     */
    public static final int TYPE_VERSION = 0;
    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_BLOCK_FRIEND = 2;
    public static final int TYPE_FRIEND_ADD_CODE = 3;
    public static final int TYPE_NOTIFICATION = 4;
    public static final int TYPE_FONT = 5;
    public static final int TYPE_ATTENDANCE = 6;
    public static final int TYPE_TERMS_AND_USE = 7;
    public static final int TYPE_PRIVACY = 8;
    public static final int TYPE_HELP = 9;
    public static final int TYPE_LOGOUT = 10;
    public static final int TYPE_LANGUAGE = 11;
    public static final int TYPE_BACKUP = 12;

    public static final int $stable = 8;
    
    /**
     * This stays null when the view is created without attributes, and then no icon is set.
     */
    private Integer icontype;

    public PreferencesIconImageView(Context context) {
        this(context, null, 0);
    }

    public PreferencesIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferencesIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.styleable.PreferencesIconImageView,
                    0,
                    0);

            // If the view has attributes but not this one, the default 0 selects the version icon.
            setIcontype(typedArray.getInt(ResourceIds.styleable.PreferencesIconImageView_preferencesIcontype, 0));

            typedArray.recycle();
        }

    }

    public final Integer getIcontype() {
        return this.icontype;
    }

    public final void setIcontype(Integer num) {
        this.icontype = num;
        setIconType();
    }

    private void setIconType() {
        int i;

        // A null type returns before any image change.
        if (this.icontype == null) {
            return;
        }

        Integer icontype = this.icontype;
        if (icontype != null && icontype.intValue() == TYPE_VERSION) {
            i = ResourceIds.drawable.ico_version;
        } else if (icontype != null && icontype.intValue() == TYPE_PROFILE) {
            i = ResourceIds.drawable.ico_profile;
        } else if (icontype != null && icontype.intValue() == TYPE_BLOCK_FRIEND) {
            i = ResourceIds.drawable.ico_friends;
        } else if (icontype != null && icontype.intValue() == TYPE_FRIEND_ADD_CODE) {
            i = ResourceIds.drawable.ico_addfriend;
        } else if (icontype != null && icontype.intValue() == TYPE_NOTIFICATION) {
            i = ResourceIds.drawable.ico_alarm;
        } else if (icontype != null && icontype.intValue() == TYPE_FONT) {
            i = ResourceIds.drawable.ico_fontsize;
        } else if (icontype != null && icontype.intValue() == TYPE_ATTENDANCE) {
            i = ResourceIds.drawable.ico_attend;
        } else if (icontype != null && icontype.intValue() == TYPE_TERMS_AND_USE) {
            i = ResourceIds.drawable.ico_use;
        } else if (icontype != null && icontype.intValue() == TYPE_PRIVACY) {
            i = ResourceIds.drawable.ico_info;
        } else if (icontype != null && icontype.intValue() == TYPE_HELP) {
            i = ResourceIds.drawable.ico_help;
        } else if (icontype != null && icontype.intValue() == TYPE_LOGOUT) {
            i = ResourceIds.drawable.ico_logout;
        } else if (icontype != null && icontype.intValue() == TYPE_LANGUAGE) {
            i = ResourceIds.drawable.ico_language;
        } else {
            // Any unmatched code, such as 13 or -1, returns without calling setImageResource, so
            // the previous drawable stays.
            if (icontype == null || icontype.intValue() != TYPE_BACKUP) {
                return;
            }
            i = ResourceIds.drawable.ico_chat_backup;
        }
        setImageResource(i);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
