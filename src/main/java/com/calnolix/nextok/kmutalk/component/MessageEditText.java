package com.calnolix.nextok.kmutalk.component;

import android.content.Context;
import android.util.AttributeSet;

import p.w_2;

public final class MessageEditText extends w_2 {
    public static final int $stable = 8;
    private C7.a_2 onCopy;
    private C7.a_2 onCut;
    private C7.a_2 onPaste;

    public MessageEditText(Context context) {
        this(context, null, 0);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focus and click are enabled here regardless of XML attributes.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    public final C7.a_2 getOnCopy() {
        return this.onCopy;
    }

    public final C7.a_2 getOnCut() {
        return this.onCut;
    }

    public final C7.a_2 getOnPaste() {
        return this.onPaste;
    }

    public final void setOnCopy(C7.a_2 function0) {
        this.onCopy = function0;
    }

    public final void setOnCut(C7.a_2 function0) {
        this.onCut = function0;
    }

    public final void setOnPaste(C7.a_2 function0) {
        this.onPaste = function0;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // With a cut or paste handler set, the handler replaces the default action and false is
        // returned. Without one, the default runs.
        if (id == android.R.id.cut) {
            C7.a_2 function0 = this.onCut;
            if (function0 == null) {
                return super.onTextContextMenuItem(id);
            }
            if (function0 != null) {
                function0.invoke();
            }
            return false;
        }
        // Copy never replaces the default: the handler, if set, runs first and the default copy
        // still follows.
        if (id == android.R.id.copy) {
            C7.a_2 function02 = this.onCopy;
            if (function02 != null) {
                function02.invoke();
            }
        } else if (id == android.R.id.paste) {
            C7.a_2 function03 = this.onPaste;
            if (function03 == null) {
                return super.onTextContextMenuItem(id);
            }
            if (function03 != null) {
                function03.invoke();
            }
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
