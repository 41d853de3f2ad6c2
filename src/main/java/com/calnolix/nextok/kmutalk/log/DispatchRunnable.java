/*
 * Rx Action that calls one of three static callbacks, chosen by its code; LogUtil.insertLog uses
 * code 0 with the Log it has just inserted.
 */
package com.calnolix.nextok.kmutalk.log;

import io.reactivex.functions.Action;

import com.calnolix.nextok.kmutalk.db.entity.Log;
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameFragment;

// Shared action whose code selects which callback runs on the target.
public final class DispatchRunnable implements Action {
    public final Object target;
    public final int code;

    public DispatchRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override // Action
    public final void run() {
        // Code 0 expects a Log, code 1 a UserInfoActivity, and any other value a
        // GroupNameFragment; a target of another type fails with ClassCastException when run.
        switch (this.code) {
            case 0:
                LogUtil.onLogInserted((Log) this.target);
                return;
            case 1:
                UserInfoActivity.onServerUserSaved((UserInfoActivity) this.target);
                return;
            default:
                GroupNameFragment.onGroupMade((GroupNameFragment) this.target);
                return;
        }
    }
}
