/*
 * Adapts one Kotlin Function1 to the RxJava Function, Consumer and Predicate interfaces, so a
 * single class can be passed to map, subscribe or filter stages. The selector is fixed at
 * construction and picks, inside whichever method RxJava calls, the adapter in MessageLongPolling,
 * MessageSender or CamfInfoActivity that receives the handler and the value. Some selectors skip
 * any adapter and invoke the handler directly.
 */
package com.calnolix.nextok.kmutalk.message;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.calnolix.nextok.kmutalk.message.sender.MessageSender;
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity;

/**
 * The role an instance plays depends on where it is passed. An unlisted selector falls to that
 * method's default branch instead of failing, so a wrong value is not reported.
 */
public final class MessageRouter implements Function, Consumer, Predicate {
    /**
     * The wrapped callback. Every branch either hands it to an adapter or invokes it with the
     * incoming value as its only argument.
     */
    public final Function1 handler;
    /**
     * The listed cases of apply, accept and test do not overlap. For example, 14 appears only in
     * test and 15 only in apply.
     */
    public final int selector;

    public MessageRouter(int i, Function1 function1) {
        this.selector = i;
        this.handler = function1;
    }

    @Override // Function
    public final Object apply(Object obj) {
        // For example, selector 15 maps through MessageSender.invokeBindQueueMapper. Selector 23
        // has no case here, so it reaches the CamfInfoActivity mapper.
        switch (this.selector) {
            case 0:
                return MessageLongPolling.invokeListMapper(this.handler, obj);
            case 1:
                return MessageLongPolling.invokeResponseMapper(this.handler, obj);
            case 8:
                return MessageSender.invokeSuccessMapper(this.handler, obj);
            case 11:
                return MessageSender.invokeResendListMapper(this.handler, obj);
            case 15:
                return MessageSender.invokeBindQueueMapper(this.handler, obj);
            case 17:
                return MessageSender.invokeSuccessMapper(this.handler, obj);
            case 18:
                return MessageSender.invokeSuccessMapper(this.handler, obj);
            case 20:
                return MessageSender.invokeSuccessMapper(this.handler, obj);
            case 21:
                // Cases 21, 25 and 26 return the handler's result as it is, with no adapter
                // between.
                return this.handler.invoke(obj);
            case 25:
                return this.handler.invoke(obj);
            case 26:
                return this.handler.invoke(obj);
            default:
                return CamfInfoActivity.invokeCamfKeyListMapper(this.handler, obj);
        }
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // Unlisted selectors run the IdCardActivity qrCodeInfo consumer.
        switch (this.selector) {
            case 2:
                MessageLongPolling.invokeErrorHandler(this.handler, obj);
                return;
            case 3:
                MessageLongPolling.invokeSuccessHandler(this.handler, obj);
                return;
            case 4:
                MessageSender.invokeSendHandler(this.handler, obj);
                return;
            case 5:
                MessageSender.invokeSuccessHandler(this.handler, obj);
                return;
            case 6:
                MessageSender.invokeSuccessHandler(this.handler, obj);
                return;
            case 7:
                MessageSender.invokeSuccessHandler(this.handler, obj);
                return;
            case 9:
                MessageSender.invokeSuccessHandler(this.handler, obj);
                return;
            case 10:
                MessageSender.invokeSendHandler(this.handler, obj);
                return;
            case 12:
                MessageSender.invokeResendListHandler(this.handler, obj);
                return;
            case 13:
                MessageSender.invokeSendHandler(this.handler, obj);
                return;
            case 16:
                MessageSender.invokeBindQueueHandler(this.handler, obj);
                return;
            case 19:
                MessageSender.invokeSuccessHandler(this.handler, obj);
                return;
            case 22:
                this.handler.invoke(obj);
                return;
            case 24:
                this.handler.invoke(obj);
                return;
            case 27:
                this.handler.invoke(obj);
                return;
            // Cases 22, 24 and 27 behave the same as this default: the handler runs directly and
            // its return value is dropped.
            default:
                this.handler.invoke(obj);
                return;
        }
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Only selector 14 goes through an adapter. Any other value casts the handler's result to
        // Boolean. A non-Boolean result throws ClassCastException, and a null result throws
        // NullPointerException on unboxing.
        switch (this.selector) {
            case 14:
                return MessageSender.invokeBindQueueFilter(this.handler, obj);
            default:
                return (Boolean) this.handler.invoke(obj);
        }
    }
}
