/*
 * Serves as the error callback that loadEmoticon hands to its subscription: the generic invoke
 * casts its argument to Throwable, calls the typed overload and returns Unit, so a failed query
 * has no effect.
 */
package com.calnolix.nextok.kmutalk.emoticon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmoticonUtil$loadEmoticon$disposable$2 extends Lambda implements Function1 {

    public static final EmoticonUtil$loadEmoticon$disposable$2 INSTANCE = new EmoticonUtil$loadEmoticon$disposable$2();

    public EmoticonUtil$loadEmoticon$disposable$2() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    // loading errors are ignored
    public final void invoke(Throwable th) {
    }
}
