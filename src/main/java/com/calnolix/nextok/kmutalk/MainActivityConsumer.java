package com.calnolix.nextok.kmutalk;

/**
 * One instance serves several MainActivity callbacks; the mode passed at construction picks the
 * target, and the task-completion callback ignores mode entirely.
 */
public final class MainActivityConsumer implements h4.c_2, S6.f_2, o4.d_2 {
    // Selects which MainActivity callback this instance forwards to.
    public final int mode;
    public final MainActivity activity;

    public MainActivityConsumer(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public void y(h4.h_2 result) {
        MainActivity.onMainPopupTaskComplete(activity, result);
    }

    @Override
    public void b(Object obj) {
        // Any mode outside 0 to 3 falls through to the SSO initialiser, so a mistyped mode
        // silently runs SSO setup.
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
