/*
 * Wraps a Kotlin Function1 so RxJava can use it as a mapper, consumer or predicate. Each interface
 * method picks a static MainActivity helper by the construction-time mode and hands it the wrapped
 * callback and the emitted value. The modes listed in apply and in accept do not overlap, and test
 * ignores the mode. A mode a method does not list falls to that method's default branch, so a
 * wrong mode runs an unrelated helper instead of throwing.
 */
package com.calnolix.nextok.kmutalk;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class MainActivityDispatcher implements Function, Consumer, Predicate {
    // Selects which MainActivity callback this instance forwards to.
    public final int mode;
    /**
     * The callback passed on to every helper; only accept with mode 2 invokes it directly.
     */
    public final Function1 target;

    public MainActivityDispatcher(int i, Function1 callback) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final Object apply(Object value) {
        // Only 5, 6, 10, 17 and 18 are listed; any other mode, for example 0, returns the integer
        // emoticon-sync mapping.
        switch (this.mode) {
            case 5:
                return MainActivity.invokeLoginApiStaffNo(target, value);
            case 6:
                return MainActivity.invokeLoginApiSingle(target, value);
            case 10:
                return MainActivity.invokeBackupMessageResponse(target, value);
            case 17:
                return MainActivity.invokeSyncEmoticonTreeMap(target, value);
            case 18:
                return MainActivity.invokeSyncEmoticonString(target, value);
            default:
                return MainActivity.invokeSyncEmoticonInteger(target, value);
        }
    }

    @Override
    public final void accept(Object obj) {
        // Mode 2 bypasses MainActivity and invokes the wrapped callback with the item itself.
        // Every unlisted mode, such as 16 or 19, reaches the emoticon-sync completion handler.
        switch (this.mode) {
            case 0:
                MainActivity.acceptRegistDeviceInfoSuccess(target, obj);
                return;
            case 1:
                MainActivity.acceptRegistDeviceInfoError(target, obj);
                return;
            case 2:
                target.invoke(obj);
                return;
            case 3:
                MainActivity.invokeInitEventBusCallback13(target, obj);
                return;
            case 4:
                MainActivity.invokeInitEventBusCallback14(target, obj);
                return;
            case 7:
                MainActivity.invokeLoginApiCompletion(target, obj);
                return;
            case 8:
                MainActivity.invokeLoginApiError(target, obj);
                return;
            case 9:
                MainActivity.invokeRegistDeviceInfoCallback(target, obj);
                return;
            case 11:
                MainActivity.invokeBackupMessageSubscriber(target, obj);
                return;
            case 12:
                MainActivity.invokeBackupMessageCompletion(target, obj);
                return;
            case 13:
                MainActivity.invokeGoChattingRoomByNotification(target, obj);
                return;
            case 14:
                MainActivity.invokeGoChattingRoomByNotificationSecond(target, obj);
                return;
            case 15:
                MainActivity.invokeOnCreateCallback(target, obj);
                return;
            case 20:
                MainActivity.invokeSyncEmoticonSubscriber(target, obj);
                return;
            default:
                MainActivity.invokeSyncEmoticonCompletion(target, obj);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Because the mode is not checked, every instance used as a predicate runs the same
        // boolean emoticon-sync helper.
        return MainActivity.invokeSyncEmoticonBoolean(target, obj);
    }
}
