/*
 * Adapts a Kotlin Function1 to RxJava's Function, Consumer and Predicate so several pipelines can
 * share one class. Each call passes the mode-selected static helper the wrapped callback and the
 * emitted value, and the class keeps no state beyond its two final fields. The defaults differ by
 * method: apply falls back to the long-polling list mapper, accept to the log send-error handler,
 * and test to the JSON check.
 */
package com.calnolix.nextok.kmutalk.api;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import com.calnolix.nextok.kmutalk.channel.ChannelUtil;
import com.calnolix.nextok.kmutalk.emoticon.EmoticonUtil;
import com.calnolix.nextok.kmutalk.fcm.MyFirebaseMessageService;
import com.calnolix.nextok.kmutalk.log.LogUtil;
import com.calnolix.nextok.kmutalk.message.MessageLongPolling;

/**
 * Shared dispatcher for repository, channel, emoticon, push and log callbacks. Each mode belongs
 * to exactly one of apply, accept or test; calling another interface method with that mode runs that
 * method's default branch instead.
 */
public final class ApiServiceDispatcher implements Function, Consumer, Predicate {
    // Selects which helper callback this instance forwards to.
    public final int mode;
    /**
     * The callback handed to every helper; this class never invokes it itself.
     */
    public final Function1 target;

    public ApiServiceDispatcher(int i, Function1 callback) {
        this.mode = i;
        this.target = callback;
    }

    public final Object apply(Object obj) {
        // Modes 0 to 4 map repository responses, and 5, 6 and 8 to 11 build channel results. Modes
        // 16, 17 and 20 handle push login checks and token updates, and 22 and 24 to 26 process
        // logs. Any other mode, such as 7 or 23, reaches the long-polling list mapper.
        switch (this.mode) {
            case 0:
                return OpenApiRepository.mapDeleteMessages(this.target, obj);
            case 1:
                return OpenApiRepository.mapGetChannel(this.target, obj);
            case 2:
                return OpenApiRepository.mapGetUser(this.target, obj);
            case 3:
                return OpenApiRepository.mapReceiveMessage(this.target, obj);
            case 4:
                return OpenApiRepository.mapAddChannelUser(this.target, obj);
            case 5:
                return ChannelUtil.invokeToChannelObservableD(this.target, obj);
            case 6:
                return ChannelUtil.invokeToChannelObservableE(this.target, obj);
            case 8:
                return ChannelUtil.invokeToChannelResponse(this.target, obj);
            case 9:
                return ChannelUtil.invokeToChannelObservableA(this.target, obj);
            case 10:
                return ChannelUtil.invokeToChannelObservableC(this.target, obj);
            case 11:
                return ChannelUtil.invokeToChannelObservableB(this.target, obj);
            case 16:
                return MyFirebaseMessageService.invokeLoginCheck(this.target, obj);
            case 17:
                return MyFirebaseMessageService.invokeGcmUpdate(this.target, obj);
            case 20:
                return MyFirebaseMessageService.invokeLoginValidation(this.target, obj);
            case 22:
                return LogUtil.toJson(this.target, obj);
            case 24:
                return LogUtil.sendJson(this.target, obj);
            case 25:
                return LogUtil.checkResponse(this.target, obj);
            case 26:
                return LogUtil.deleteLogs(this.target, obj);
            default:
                return MessageLongPolling.invokeListMapper(this.target, obj);
        }
    }

    public final void accept(Object obj) {
        // Mode 27 consumes the log result; any other unlisted mode, 28 included, ends in the log
        // failure consumer.
        switch (this.mode) {
            // Channel exit, delete and message delete use 7, 12 and 13. Emoticon success and error
            // use 14 and 15, and push polling start and error use 18 and 19.
            case 7:
                ChannelUtil.acceptChannelExit(this.target, obj);
                return;
            case 12:
                ChannelUtil.acceptChannelDelete(this.target, obj);
                return;
            case 13:
                ChannelUtil.acceptChannelMessageDelete(this.target, obj);
                return;
            case 14:
                EmoticonUtil.invokeOnSuccess(this.target, obj);
                return;
            case 15:
                EmoticonUtil.invokeOnError(this.target, obj);
                return;
            case 18:
                MyFirebaseMessageService.invokeStartPolling(this.target, obj);
                return;
            case 19:
                MyFirebaseMessageService.invokeErrorHandler(this.target, obj);
                return;
            case 27:
                LogUtil.onSendSuccess(this.target, obj);
                return;
            default:
                LogUtil.onSendError(this.target, obj);
                return;
        }
    }

    public final boolean test(Object obj) {
        // Only 21 tests the log list; every other mode tests the JSON text.
        switch (this.mode) {
            case 21:
                return LogUtil.hasLogs(this.target, obj);
            default:
                return LogUtil.hasJson(this.target, obj);
        }
    }
}
