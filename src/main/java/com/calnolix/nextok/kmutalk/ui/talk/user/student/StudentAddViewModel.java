/*
 * Keeps the student-add screen state: a code and a remaining-time text, each written through a
 * setter and read as identity-mapped LiveData. It also keeps an input code, which is handed out as
 * writable MutableLiveData. All three start as empty strings.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.student;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class StudentAddViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData _code;
    private final MutableLiveData _leftTimeText;
    private final LiveData code;
    private final MutableLiveData inputCode;
    private final LiveData leftTime;

    public StudentAddViewModel() {
        MutableLiveData codeData = new MutableLiveData("");
        this._code = codeData;
        MutableLiveData leftTimeData = new MutableLiveData("");
        this._leftTimeText = leftTimeData;
        // getInputCode returns this as MutableLiveData, so any caller can set it directly; no
        // setter exists for it here.
        this.inputCode = new MutableLiveData("");
        this.code = Transformations.map(codeData, CodeIdentity.INSTANCE);
        this.leftTime = Transformations.map(leftTimeData, LeftTimeIdentity.INSTANCE);
    }

    public final LiveData getCode() {
        return this.code;
    }

    /**
     * Returns the current code, or the empty string when the LiveData holds null.
     */
    public final String getCodeValue() {
        String str = (String) this._code.getValue();
        return str == null ? "" : str;
    }

    public final MutableLiveData getInputCode() {
        return this.inputCode;
    }

    /**
     * Falls back to the empty string in the same way, because a caller may have set the exposed
     * MutableLiveData to null.
     */
    public final String getInputCodeValue() {
        String str = (String) this.inputCode.getValue();
        return str == null ? "" : str;
    }

    public final LiveData getLeftTime() {
        return this.leftTime;
    }

    public final void setCode(String str) {
        Intrinsics.checkNotNullParameter(str, "code");
        this._code.setValue(str);
    }

    /**
     * The text goes to _leftTimeText. LeftTimeIdentity would reject null, which the parameter
     * check already excludes.
     */
    public final void setLeftTime(String str) {
        Intrinsics.checkNotNullParameter(str, "leftTime");
        this._leftTimeText.setValue(str);
    }
}
