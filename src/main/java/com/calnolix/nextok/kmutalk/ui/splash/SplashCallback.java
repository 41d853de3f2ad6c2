package com.calnolix.nextok.kmutalk.ui.splash;

import tasks.Task;
import tasks.TaskCallback;
import tasks.TaskListener;

/**
 * Serves as both a task success and a failure listener for one activity.
 */
public final class SplashCallback implements TaskListener, TaskCallback {

    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Task result) {
        SplashActivity.dispatchStartResult(activity, result);
    }

    @Override
    public void onFailure(Exception e) {
        // Every failure goes to the update failure path, whatever the task was.
        SplashActivity.dispatchUpdateFailure(activity, e);
    }
}
