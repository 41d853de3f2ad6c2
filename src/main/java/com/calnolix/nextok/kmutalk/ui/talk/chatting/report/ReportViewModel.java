/*
 * Holds no state or behaviour beyond the empty ViewModel it extends.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import androidx.lifecycle.ViewModel;

public final class ReportViewModel extends ViewModel {
    public static final int $stable = 0;
}
