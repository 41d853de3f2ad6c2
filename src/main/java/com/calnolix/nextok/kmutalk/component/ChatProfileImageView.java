/*
 * A ConstraintLayout that inflates chat_profile_layout and shows either a Glide-loaded profile
 * image or up to four characters of text on a colored background. Each public setter stores its
 * value and applies it at once, so values can change at runtime as well as from XML. setupView
 * must run before any setter because every apply method uses the imageView and textView it finds.
 * The type property decides which of the two children is visible.
 */
package com.calnolix.nextok.kmutalk.component;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.calnolix.nextok.kmutalk.ResourceIds;

import java.util.regex.Pattern;

import com.bumptech.glide.util.Preconditions;

public final class ChatProfileImageView extends ConstraintLayout {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_TEXT = 1;
    private String bgColorString;
    private ImageView imageView;
    private String profileValue;
    private String text;
    private Integer textColor;
    private TextView textView;
    private int type;
    private View view;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ChatProfileImageView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set is null and defStyle is 0.
        this(context, null, 0, 6, null);
    }

    /**
     * Only TYPE_IMAGE shows the image; TYPE_TEXT and any other value show the text view instead.
     */
    private final void displayViewByType() {
        if (this.type == TYPE_IMAGE) {
            ImageView imageView = this.imageView;
            imageView.setVisibility(VISIBLE);
            TextView textView = this.textView;
            textView.setVisibility(GONE);
            return;
        }

        ImageView imageView2 = this.imageView;
        imageView2.setVisibility(GONE);
        TextView textView2 = this.textView;
        textView2.setVisibility(VISIBLE);
    }

    private final void setBackground() {
        String str = this.bgColorString;
        // A null color string leaves the current background as it is.
        if (str == null) {
            return;
        }

        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
        // string it cannot read.
        setBackgroundColor(Color.parseColor(str));
    }

    private final void setProfileImage() {
        // A null value skips loading, so the image view keeps what it showed before.
        if (this.profileValue == null) {
            return;
        }

        // The load is sized to the profile dimensions, and centerCrop fills that box.
        int width = getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.user_profile_width);
        int height = getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.user_profile_height);

        ImageView imageView = this.imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Context context = getContext();
        Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.with(context);
        String str = this.profileValue;

        // The profile drawable shows both while the image loads and if loading fails.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager
            .load(Uri.parse(str))
            .override(width, height))
            .centerCrop())
            .placeholder(ResourceIds.drawable.profile))
            .error(ResourceIds.drawable.profile);

        ImageView imageView2 = this.imageView;
        requestBuilder.into(imageView2);
    }

    @SuppressLint("SetTextI18n")
    private final void setProfileText() {
        String str = this.text;
        if (str == null) {
            str = "";
        }

        // All whitespace is removed before the text is split into lines.
        Pattern pattern = Pattern.compile("\\s");
        String replacedString = pattern.matcher(str).replaceAll("");
        // Text of up to 2 characters stays on one line. Text of 3 characters splits as 2 and 1, so
        // "abc" becomes "ab\nc". Longer text keeps only the first four characters, so "Kim Min"
        // becomes "KimMin" and then "Ki\nmM".
        if (replacedString.length() > 2) {
            if (replacedString.length() <= 3) {
                String str2 = replacedString.substring(0, 2);
                String substring = replacedString.substring(2);
                replacedString = str2 + "\n" + substring;
            } else {
                String str3 = replacedString.substring(0, 2);
                String substring2 = replacedString.substring(2, 4);
                replacedString = str3 + "\n" + substring2;
            }
        }

        TextView textView = this.textView;
        textView.setText(replacedString);
    }

    private final void setProfileTextColor() {
        Integer num = this.textColor;
        // With no color set, -1 is used, which is opaque white (0xFFFFFFFF).
        int intValue = num != null ? num.intValue() : -1;
        TextView textView = this.textView;
        textView.setTextColor(intValue);
    }

    private final void setupView() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View inflate = ConstraintLayout.inflate(getContext(), ResourceIds.layout.chat_profile_layout, this);
        this.view = inflate;

        View findViewById = inflate.findViewById(ResourceIds.id.imageView);
        this.imageView = (ImageView) findViewById;

        View findViewById2 = this.view;
        View findViewById3 = findViewById2.findViewById(ResourceIds.id.textView);
        this.textView = (TextView) findViewById3;
    }

    public final String getBgColorString() {
        return this.bgColorString;
    }

    public final String getProfileValue() {
        return this.profileValue;
    }

    public final String getText() {
        return this.text;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final int getType() {
        return this.type;
    }

    public final void setBgColorString(String value) {
        this.bgColorString = value;

        setBackground();
    }

    public final void setProfileValue(String value) {
        this.profileValue = value;

        setProfileImage();
    }

    public final void setText(String str) {
        this.text = str;

        setProfileText();
    }

    public final void setTextColor(Integer value) {
        this.textColor = value;

        setProfileTextColor();
    }

    public final void setType(int value) {
        this.type = value;

        displayViewByType();
    }

    public ChatProfileImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ChatProfileImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Setup must come first, because the setter calls below use the child views it finds.
        setupView();

        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.GroupProfileImageView, 0, 0);

            setText(a.getString(ResourceIds.styleable.ChatProfileImageView_text));
            setTextColor(a.getColor(ResourceIds.styleable.ChatProfileImageView_textColor, -1));
            setType(a.getInt(ResourceIds.styleable.ChatProfileImageView_type, TYPE_IMAGE));
            setProfileValue(a.getString(ResourceIds.styleable.ChatProfileImageView_profileValue));
            // The background is applied last, so an invalid color string throws only after the
            // other attributes have been applied.
            setBgColorString(a.getString(ResourceIds.styleable.ChatProfileImageView_bgColorString));

            // The TypedArray is recycled after every value has been read from it.
            a.recycle();
        }
    }

    public ChatProfileImageView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask drops the attribute set and bit 4 forces defStyle to 0, which mimics
        // default arguments.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }
}
