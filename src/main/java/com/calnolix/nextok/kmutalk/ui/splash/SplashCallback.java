/*
 * Relays both the completion and the failure of a Play services Task to static SplashActivity
 * handlers. Each handler gets the activity captured at construction.
 */
package com.calnolix.nextok.kmutalk.ui.splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class SplashCallback implements OnCompleteListener, OnFailureListener {

    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task result) {
        // Runs whether the task succeeded or not, so the handler has to inspect the Task for its
        // outcome.
        SplashActivity.dispatchStartResult(activity, result);
    }

    @Override
    public void onFailure(Exception e) {
        SplashActivity.dispatchUpdateFailure(activity, e);
    }
}
