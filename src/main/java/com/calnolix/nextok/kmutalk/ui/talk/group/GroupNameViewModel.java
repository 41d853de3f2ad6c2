/*
 * Keeps a group-name text and a loading flag, and exposes the flag to views as a visibility value.
 * showLoading and hideLoading post to _progress. progress is derived from _progress through
 * Transformations.map, so it holds no state of its own and is recomputed only while it has an
 * active observer. getGroupnameValue reads the name and reports a missing value as an empty
 * string.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class GroupNameViewModel extends ViewModel {
    public static final int $stable = 8;

    private MutableLiveData groupname;

    // Maps the loading flag to a view visibility (VISIBLE or GONE).
    private final LiveData progress;

    /**
     * Source flag, true while loading; it starts false, so progress first maps to 8 (hidden).
     */
    private final MutableLiveData _progress;

    public GroupNameViewModel() {
        super();
        this.groupname = new MutableLiveData("");
        final Boolean bool = Boolean.FALSE;
        this._progress = new MutableLiveData(bool);
        // Created after _progress so the map has a non-null source; the mapper INSTANCE is shared
        // by every view model.
        this.progress = Transformations.map(this._progress, GroupNameViewModel$progress$1.INSTANCE);
    }

    public final MutableLiveData getGroupname() {
        return this.groupname;
    }

    /**
     * Returns "" when no value is set. A value that was posted but not yet delivered on the main
     * thread is not seen here.
     */
    public final String getGroupnameValue() {
        String str = (String) this.groupname.getValue();
        return str == null ? "" : str;
    }

    public final LiveData getProgress() {
        return this.progress;
    }

    /**
     * Exposes the writable source, so callers can set the flag directly as well as through
     * showLoading and hideLoading.
     */
    public final MutableLiveData get_progress() {
        return this._progress;
    }

    public final void hideLoading() {
        // postValue posts the value, as setGrooupname and showLoading also do.
        this._progress.postValue(Boolean.FALSE);
    }

    /**
     * Writes into the current holder rather than replacing it, so its existing observers receive
     * the new name.
     */
    public final void setGrooupname(String groupname) {
        Intrinsics.checkNotNullParameter(groupname, "groupname");
        this.groupname.postValue(groupname);
    }

    /**
     * Swaps the holder itself; later setGrooupname calls post to the new instance only.
     */
    public final void setGroupname(MutableLiveData groupname) {
        Intrinsics.checkNotNullParameter(groupname, "<set-?>");
        this.groupname = groupname;
    }

    public final void showLoading() {
        this._progress.postValue(Boolean.TRUE);
    }
}
