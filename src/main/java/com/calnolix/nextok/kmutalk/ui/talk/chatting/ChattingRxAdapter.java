/*
 * Lets one class stand in for many RxJava lambdas on the chat screen. An instance acts as a
 * Consumer or as a Function depending on the operator it is given to. apply names kinds 1, 12, 15,
 * 25 and 26, and accept names most of the others from 0 to 28. Each method's default branch
 * catches every kind its switch does not name. For example, kind 27 is named in neither switch, so
 * it reaches onLikeResult through apply and handleSetLikeResult through accept. The kind must
 * therefore match the role the instance is used in.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback for Rx chains. kind picks which ChattingFragment routine runs on the given Function1
 * target.
 */
public final class ChattingRxAdapter implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int kind;

    /**
     * The stored Function1 is handed to each routine as its first argument along with the emitted
     * item; nothing here invokes it.
     */
    public final Function1 target;

    public ChattingRxAdapter(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        // Returns the routine's result untyped, so the next operator in the chain receives
        // whatever type that routine produces.
        switch (kind) {
            case 1:
                return ChattingFragment.convertResendMessage(target, o);
            case 12:
                return ChattingFragment.convertDownloadedVideo(target, o);
            case 15:
                return ChattingFragment.invokeGetWeather(target, o);
            case 25:
                return ChattingFragment.convertSetLikeResponse(target, o);
            case 26:
                return ChattingFragment.invokeSetLike(target, o);
            default:
                return ChattingFragment.onLikeResult(target, o);
        }
    }

    @Override
    public void accept(Object o) {
        // Kinds 1, 12, 15, 25, 26 and 27 are absent here, so all of them fall to
        // handleSetLikeResult, as do negative values and values above 28.
        switch (kind) {
            case 0: ChattingFragment.handleSpringCellResult(target, o); break;
            case 2: ChattingFragment.handleResendMessageResult(target, o); break;
            case 3: ChattingFragment.onActivityResultCallback(target, o); break;
            case 4: ChattingFragment.handleActivityResultA(target, o); break;
            case 5: ChattingFragment.handleActivityResultDone(target, o); break;
            case 6: ChattingFragment.handleDeleteMessageResult(target, o); break;
            case 7: ChattingFragment.handleActivityResultB(target, o); break;
            case 8: ChattingFragment.onSearchUpResult(target, o); break;
            case 9: ChattingFragment.invokeInitChannel(target, o); break;
            case 10: ChattingFragment.handleInitChannelResult(target, o); break;
            case 11: ChattingFragment.runInitChannel(target, o); break;
            case 13: ChattingFragment.handleDownloadVideoResult(target, o); break;
            case 14: ChattingFragment.consumeDownloadVideo(target, o); break;
            case 16: ChattingFragment.onLoadMessageResult(target, o); break;
            case 17: ChattingFragment.handleMakeNewChannelResult(target, o); break;
            case 18: ChattingFragment.invokeBindViewModel(target, o); break;
            case 19: ChattingFragment.handleBindViewModelA(target, o); break;
            case 20: ChattingFragment.handleBindViewModelB(target, o); break;
            case 21: ChattingFragment.handleBindViewModelC(target, o); break;
            case 22: ChattingFragment.runBindViewModel(target, o); break;
            case 23: ChattingFragment.consumeBindViewModel(target, o); break;
            case 24: ChattingFragment.handleWeatherResult(target, o); break;
            case 28: ChattingFragment.handleSetLikeRequest(target, o); break;
            default: ChattingFragment.handleSetLikeResult(target, o); break;
        }
    }
}
