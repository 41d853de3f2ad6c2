/*
 * Runs one of two MainActivity actions chosen by the construction-time mode, so the action can be
 * posted as a plain Runnable: mode 0 shows the talk tab and any other mode goes to login.
 */
package com.calnolix.nextok.kmutalk;

public final class MainActivityRunnable implements Runnable {
    // Selects which MainActivity action this instance runs.
    public final int mode;
    public final MainActivity activity;

    public MainActivityRunnable(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.showTalkTabFromRoot(activity);
                return;
            default:
                MainActivity.goLoginActivityOnUi(activity);
                return;
        }
    }
}
