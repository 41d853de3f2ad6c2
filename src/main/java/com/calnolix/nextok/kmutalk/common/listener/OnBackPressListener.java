/*
 * Declares one callback, onBackPress, which returns a boolean to whoever calls it.
 */
package com.calnolix.nextok.kmutalk.common.listener;

public interface OnBackPressListener {
    boolean onBackPress();
}
