/*
 * An RxJava Action that, when run, passes the stored user to a static runWithUser on the activity
 * picked by selector: 0 targets CamfInfoActivity, any other value CamfAddActivity. The activity
 * given must match that choice, because run casts it and a mismatch throws ClassCastException.
 */
package com.calnolix.nextok.kmutalk.ui.info;

import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.db.entity.User;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddActivity;

import io.reactivex.functions.Action;

public final class CamfActionTask implements Action {
    public final int selector;
    public final BaseActivity activity;
    public final User user;

    public CamfActionTask(BaseActivity activity, User user, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                CamfInfoActivity.runWithUser((CamfInfoActivity) activity, user);
            break;
            default:
                CamfAddActivity.runWithUser((CamfAddActivity) activity, user);
            break;
        }
    }
}
