/*
 * Keeps a MainActivity reference in a final field and has no behaviour of its own.
 */
package com.calnolix.nextok.kmutalk;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

}
