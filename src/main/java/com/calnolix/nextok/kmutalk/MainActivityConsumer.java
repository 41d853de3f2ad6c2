/*
 * Adapts MainActivity's static callbacks to both a Play services task-completion listener and an
 * RxJava consumer, so one class fits either slot. Task completion ignores the mode, while accept
 * picks its handler by mode.
 */
package com.calnolix.nextok.kmutalk;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.functions.Consumer;

public final class MainActivityConsumer implements OnCompleteListener, Consumer {
    // Selects which MainActivity callback this instance forwards to.
    public final int mode;
    public final MainActivity activity;

    public MainActivityConsumer(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public void onComplete(Task result) {
        MainActivity.onMainPopupTaskComplete(activity, result);
    }

    @Override
    public void accept(Object obj) {
        // Modes 0 to 3 select a tab or stop message long polling; any other value, for example 7
        // or -1, starts SSO initialisation.
        switch (this.mode) {
            case 0:
                MainActivity.selectTalkTabOnEvent(activity, obj);
                return;
            case 1:
                MainActivity.selectKookminLifeTabOnEvent(activity, obj);
                return;
            case 2:
                MainActivity.selectOpenCampusTabOnEvent(activity, obj);
                return;
            case 3:
                MainActivity.stopMessageLongPollingOnEvent(activity, obj);
                return;
            default:
                MainActivity.initSsoOnEvent(activity, obj);
                return;
        }
    }
}
