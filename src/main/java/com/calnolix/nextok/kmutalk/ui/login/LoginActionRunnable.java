/*
 * Captures a LoginActivity, a message and a selector at construction, then shows one of the
 * activity's two static error dialogs when run() is called; the fields are final and set only
 * here.
 */
package com.calnolix.nextok.kmutalk.ui.login;

// Runs one of two LoginActivity dialog actions, selected by actionId.
public final class LoginActionRunnable implements Runnable {
    public final int actionId;
    public final LoginActivity loginActivity;
    public final String message;

    public LoginActionRunnable(LoginActivity loginActivity, String message, int actionId) {
        this.actionId = actionId;
        this.loginActivity = loginActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Only 0 selects the plain error dialog; every other value, negatives included, falls
        // through to the server error dialog.
        switch (this.actionId) {
            case 0:
                LoginActivity.showErrorDialog(this.loginActivity, this.message);
                break;
            default:
                LoginActivity.showServerErrorDialog(this.loginActivity, this.message);
                break;
        }
    }
}
