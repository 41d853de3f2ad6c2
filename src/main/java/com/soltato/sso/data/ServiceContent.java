/*
 * Bundles what a caller keeps about one Android service binding: the component, the
 * ServiceConnection, a bound flag and two callback interfaces. Nothing here binds or unbinds;
 * callers update the fields through the setters, and isBound only reports what setBound last
 * stored.
 */
package com.soltato.sso.data;

import android.content.ComponentName;
import android.content.ServiceConnection;

import com.soltato.sso.IConnectionValue;
import com.soltato.sso.ILogoutCallback;

/**
 * AndroidService 연결을 위해 필요한 정보를 담을 클래스
 */

public class ServiceContent {
 
    private ComponentName componentName;
    /**
     * False on creation and after init; changes only through setBound.
     */
    private boolean isBound;
    private ServiceConnection serviceConnection = null;
    private IConnectionValue iConnectionValue = null;
    private ILogoutCallback iLogoutCallback = null;

    public ServiceContent() {
        this.componentName = null;
        this.isBound = false;

    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public IConnectionValue getiConnectionValue() {
        return iConnectionValue;
    }

    public ILogoutCallback getiLogoutCallback() {
        return iLogoutCallback;
    }

    /**
     * Resets all five fields to the state a new instance starts in, so one object can be reused
     * for another binding.
     */
    public void init() {
        this.componentName = null;
        this.iConnectionValue = null;
        this.isBound = false;
        this.serviceConnection = null;
        this.iLogoutCallback = null;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    public void setiConnectionValue(IConnectionValue iConnectionValue) {
        this.iConnectionValue = iConnectionValue;
    }

    public void setiLogoutCallback(ILogoutCallback logoutCallback) {
        this.iLogoutCallback = logoutCallback;
    }
}
