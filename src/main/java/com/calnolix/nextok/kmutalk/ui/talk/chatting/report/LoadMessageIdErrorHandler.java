/*
 * Singleton error callback for ReportFragment's message-id query. The typed invoke has an empty
 * body, so a failure shows nothing and startId and endId keep their earlier values.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class LoadMessageIdErrorHandler extends Lambda implements Function1 {
    public static final LoadMessageIdErrorHandler INSTANCE = new LoadMessageIdErrorHandler();

    public LoadMessageIdErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable e) {
    }
}
