/*
 * Draws a group avatar: a ConstraintLayout that inflates group_profile_layout, shows a shortened
 * form of the text in its name TextView, and paints its own background from a parsed color string.
 * Each setter stores its value and at once reapplies only that aspect. The XML attributes are
 * applied through the same setters. setupView must run before them, because setText and
 * setTextColor write to nameTextView.
 */
package com.calnolix.nextok.kmutalk.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

import java.util.regex.Pattern;

public final class GroupProfileImageView extends ConstraintLayout {
    public static final int $stable = 8;

    private TextView nameTextView;
    private String text;
    private String bgColorString;
    private View view;
    private Integer textColor;

    public GroupProfileImageView(Context context) {
        this(context, null, 0);
    }

    public GroupProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must come before the setters below, since nameTextView stays null until the layout
        // is inflated.
        setupView();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.styleable.GroupProfileImageView,
                    0,
                    0);

            setText(typedArray.getString(ResourceIds.styleable.GroupProfileImageView_text));
            // A missing textColor attribute gives white, the same fallback setProfileTextColor
            // uses for null.
            setTextColor(typedArray.getColor(ResourceIds.styleable.GroupProfileImageView_textColor, Color.WHITE));
            setBgColorString(typedArray.getString(ResourceIds.styleable.GroupProfileImageView_bgColorString));

            // Returns the TypedArray to the framework, so it must not be read after this line.
            typedArray.recycle();
        }
    }

    private void setupView() {
        // Because this view is passed as root, the layout's children are attached to it and the
        // returned view is this layout, so findViewById searches them.
        View view = View.inflate(getContext(), ResourceIds.layout.group_profile_layout, this);

        this.view = view;
        View nameTextView = this.view.findViewById(ResourceIds.id.nameTextView);
        this.nameTextView = (TextView) nameTextView;
    }

    // Shows the text without whitespace, split after the first two characters (at most four shown).
    @SuppressLint("SetTextI18n")
    private void setProfileText() {
        // A null text is treated as empty, so the label is cleared instead of throwing.
        String text = this.text != null ? this.text : "";

        // \s matches one whitespace character, so every space, tab and newline is removed, inner
        // ones included.
        Pattern pattern = Pattern.compile("\\s");
        String replace = pattern.matcher(text).replaceAll("");

        String text1;
        // Examples: "AB CD E" strips to "ABCDE" and shows "AB\nCD"; "ABC" shows "AB\nC"; "AB", "A"
        // or "" are shown unchanged.
        if (replace.length() > 2) {
            if (replace.length() < 4) {
                String substring = replace.substring(0, 2);
                String substring2 = replace.substring(2);
                text1 = substring + "\n" + substring2;
            } else {
                String substring3 = replace.substring(0, 2);
                String substring4 = replace.substring(2, 4);

                text1 = substring3 + "\n" + substring4;
            }
        } else {
            text1 = replace;
        }

        this.nameTextView.setText(text1);
    }

    private void setBackground() {
        String bgColorString = this.bgColorString;
        // A null or empty string leaves the current background alone, while a string
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        if (bgColorString != null && bgColorString.length() != 0) {
            Integer color = Color.parseColor(this.bgColorString);
            setBackgroundColor(color.intValue());
        }
    }

    private void setProfileTextColor() {
        Integer textColor = this.textColor;
        // A null color falls back to white.
        int t = textColor != null ? textColor.intValue() : Color.WHITE;
        this.nameTextView.setTextColor(t);
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
        setProfileText();
    }

    public final String getBgColorString() {
        return this.bgColorString;
    }

    public final void setBgColorString(String str) {
        this.bgColorString = str;
        setBackground();
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer num) {
        this.textColor = num;
        setProfileTextColor();
    }
}
