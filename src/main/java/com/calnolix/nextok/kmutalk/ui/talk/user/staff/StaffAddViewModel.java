/*
 * Holds the organ selected on the staff-add screen and a title text derived from it. The title is
 * exposed as read-only LiveData, mapped through TitleIdentity. Selecting an organ also sets the
 * title to that organ's name.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class StaffAddViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData _selectedOrgan;
    private final MutableLiveData _title;
    private final LiveData title;

    public StaffAddViewModel() {
        MutableLiveData selectedOrganData = new MutableLiveData();
        this._selectedOrgan = selectedOrganData;
        MutableLiveData titleData = new MutableLiveData("");
        this._title = titleData;
        // The map passes each value through unchanged; it only turns the mutable source into a
        // LiveData type that offers no public setter.
        this.title = Transformations.map(titleData, TitleIdentity.INSTANCE);
    }

    public final Organ getSelectedOrgan() {
        return (Organ) this._selectedOrgan.getValue();
    }

    public final LiveData getTitle() {
        return this.title;
    }

    /**
     * A null organ, or one with a null name, sets the title to the empty string. This keeps the
     * title non-null, as TitleIdentity's null check requires.
     */
    public final void setSelectedOrgan(Organ organ) {
        this._selectedOrgan.setValue(organ);
        String str = "";
        if (organ != null) {
            String orgnNm = organ.getOrgnNm();
            if (orgnNm != null) {
                str = orgnNm;
            }
        }
        setTitle(str);
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        this._title.setValue(str);
    }
}
