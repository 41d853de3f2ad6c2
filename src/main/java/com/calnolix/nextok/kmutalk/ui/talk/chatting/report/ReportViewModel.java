package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import androidx.lifecycle.Y_2;

/**
 * Holds no state.
 */
public final class ReportViewModel extends Y_2 {
    public static final int $stable = 0;
}
