/*
 * Shows a user avatar. It first applies a background color and a default profile drawable, then,
 * if a profile URI string is set, loads an image with Glide at the user_profile dimensions,
 * center-cropped, with the default drawable used as placeholder and on error. Both setters store
 * their value and rerun the whole display, so the color and fallback are reapplied before every
 * load.
 */
package com.calnolix.nextok.kmutalk.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.calnolix.nextok.kmutalk.ResourceIds;

import androidx.appcompat.widget.AppCompatImageView;

public final class UserProfileImageView extends AppCompatImageView {
    public static final int $stable = 8;

    private String defaultProfile;
    private String profileValue;

    public UserProfileImageView(Context context) {
        this(context, null, 0);
    }

    public UserProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.styleable.UserProfileImageView,
                    0,
                    0);

            // profileValue is set first, so the first display pass has no color yet;
            // setDefaultProfile then reruns the pass and issues the Glide load again on the same
            // view.
            setProfileValue(typedArray.getString(ResourceIds.styleable.UserProfileImageView_profileValue));
            setDefaultProfile(typedArray.getString(ResourceIds.styleable.UserProfileImageView_defaultProfile));
            // CENTER shows the default drawable unscaled, while the Glide load crops its bitmap to
            // the override size itself. This is set only when XML attributes are present.
            setScaleType(ScaleType.CENTER);

            typedArray.recycle();
        }
    }

    private void setDefaultProfile() {
        // With no defaultProfile, neither the color nor the default drawable is applied. A string
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        if (this.defaultProfile == null) {
            return;
        }
        int backGroundColor = Color.parseColor(this.defaultProfile);
        setBackgroundColor(backGroundColor);
        setImageResource(ResourceIds.drawable.profile);
    }

    private void setProfileImage() {
        setDefaultProfile();
        String profileValue = this.profileValue;
        // A null or empty value stops after the default avatar, so no load is started.
        if (profileValue == null || profileValue.length() == 0) {
            return;
        }
        // getDimensionPixelSize converts the dimension resources to whole pixels for Glide's
        // override size.
        int imageWidth = getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.user_profile_width);
        int imageHeight = getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.user_profile_height);

        // Glide.with(this) ties the request to the lifecycle of the screen hosting this view.
        RequestManager glide = Glide.with(this);
        glide.load(Uri.parse(this.profileValue))
                .override(imageWidth, imageHeight)
                .centerCrop()
                .placeholder(ResourceIds.drawable.profile)
                .error(ResourceIds.drawable.profile)
                .into(this);
    }

    public final String getDefaultProfile() {
        return defaultProfile;
    }

    public final String getProfileValue() {
        return profileValue;
    }

    public final void setDefaultProfile(String str) {
        this.defaultProfile = str;
        setProfileImage();
    }

    public final void setProfileValue(String str) {
        this.profileValue = str;
        setProfileImage();
    }
}
