/*
 * An EditText that lets callers intercept the cut, copy and paste items of the text context menu
 * through optional no-argument callbacks. For cut and paste, a set callback replaces the widget's
 * own action and the item is reported as unhandled. Without a callback the framework action runs
 * as usual. Copy differs: its callback runs first and the normal copy still happens afterward.
 */
package com.calnolix.nextok.kmutalk.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.functions.Function0;

public final class MessageEditText extends AppCompatEditText {
    public static final int $stable = 8;
    private Function0 onCopy;
    private Function0 onCut;
    private Function0 onPaste;

    public MessageEditText(Context context) {
        this(context, null, 0);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        // Passes AppCompat's editTextStyle theme attribute so that views inflated from XML get
        // standard edit text styling, while the one-argument constructor passes 0.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    public final Function0 getOnCopy() {
        return this.onCopy;
    }

    public final Function0 getOnCut() {
        return this.onCut;
    }

    public final Function0 getOnPaste() {
        return this.onPaste;
    }

    public final void setOnCopy(Function0 function0) {
        this.onCopy = function0;
    }

    public final void setOnCut(Function0 function0) {
        this.onCut = function0;
    }

    public final void setOnPaste(Function0 function0) {
        this.onPaste = function0;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.cut) {
            Function0 function0 = this.onCut;
            if (function0 == null) {
                return super.onTextContextMenuItem(id);
            }
            if (function0 != null) {
                function0.invoke();
            }
            // super is not called on this path, so the widget itself does not remove or copy the
            // selected text.
            return false;
        }
        // Copy falls through to the final super call whether or not a callback is set, so the
        // callback observes copying but does not replace it.
        if (id == android.R.id.copy) {
            Function0 function02 = this.onCopy;
            if (function02 != null) {
                function02.invoke();
            }
        } else if (id == android.R.id.paste) {
            Function0 function03 = this.onPaste;
            if (function03 == null) {
                return super.onTextContextMenuItem(id);
            }
            if (function03 != null) {
                function03.invoke();
            }
            // As with cut, the callback takes over and the framework paste never runs.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
