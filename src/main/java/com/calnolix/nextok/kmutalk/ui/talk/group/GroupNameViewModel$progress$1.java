/*
 * Shared singleton function that maps a Boolean loading flag to a view visibility code.
 * GroupNameViewModel passes it to Transformations.map to derive its progress LiveData.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GroupNameViewModel$progress$1 extends Lambda implements Function1 {
    public static final GroupNameViewModel$progress$1 INSTANCE = new GroupNameViewModel$progress$1();

    public GroupNameViewModel$progress$1() {
        super(1);
    }

    /**
     * true gives 0, which is View.VISIBLE, and false gives 8, which is View.GONE. A null flag
     * throws before any mapping.
     */
    public final Integer invoke(Boolean bool) {
        Intrinsics.checkNotNull(bool);
        return bool.booleanValue() ? 0 : 8;
    }

    /**
     * Generic entry reached through Function1; an argument that is not a Boolean fails the cast.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((Boolean) o);
    }
}
