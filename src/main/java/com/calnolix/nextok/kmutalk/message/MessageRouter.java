package com.calnolix.nextok.kmutalk.message;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.calnolix.nextok.kmutalk.message.sender.MessageSender;
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity;
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity;

/**
 * A single class serves as a mapper (apply), a consumer (b) and a predicate (test). The selector
 * picks which static lambda body runs. Each selector value belongs to exactly one of the three
 * methods.
 */
public final class MessageRouter implements Function, Consumer, Predicate {
    public final Function1 handler;
    public final int selector;

    /**
     * The selector must match the interface method the instance is passed as.
     */
    public MessageRouter(int i, Function1 function1) {
        this.selector = i;
        this.handler = function1;
    }

    @Override // Function
    public final Object apply(Object obj) {
        // Selector values not listed here fall through to the CamfInfoActivity mapper. A selector
        // meant for b or test would therefore run the wrong code silently instead of failing.
        switch (this.selector) {
            case 0:
                return MessageLongPolling.mapArrayList$lambda$8(this.handler, obj);
            case 1:
                return MessageLongPolling.mapResponse$lambda$6(this.handler, obj);
            case 8:
                return MessageSender.success$lambda$17(this.handler, obj);
            case 11:
                return MessageSender.resendList$lambda$19(this.handler, obj);
            case 15:
                return MessageSender.bindQueue$lambda$1(this.handler, obj);
            case 17:
                return MessageSender.success$lambda$10(this.handler, obj);
            case 18:
                return MessageSender.success$lambda$11(this.handler, obj);
            case 20:
                return MessageSender.success$lambda$13(this.handler, obj);
            case 21:
                return IdCardActivity.initData$lambda$11(this.handler, obj);
            case 25:
                return IdCardActivity.qrApproveInfo$lambda$41(this.handler, obj);
            case 26:
                return IdCardActivity.qrInfo$lambda$43(this.handler, obj);
            default:
                return CamfInfoActivity.getCamfKeyList$lambda$24(this.handler, obj);
        }
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // Unlisted selectors run the qrCodeInfo$lambda$47 consumer.
        switch (this.selector) {
            case 2:
                MessageLongPolling.error$lambda$3(this.handler, obj);
                return;
            case 3:
                MessageLongPolling.success$lambda$4(this.handler, obj);
                return;
            case 4:
                MessageSender.send$lambda$7(this.handler, obj);
                return;
            case 5:
                MessageSender.success$lambda$14(this.handler, obj);
                return;
            case 6:
                MessageSender.success$lambda$15(this.handler, obj);
                return;
            case 7:
                MessageSender.success$lambda$16(this.handler, obj);
                return;
            case 9:
                MessageSender.success$lambda$18(this.handler, obj);
                return;
            case 10:
                MessageSender.send$lambda$5(this.handler, obj);
                return;
            case 12:
                MessageSender.resendList$lambda$20(this.handler, obj);
                return;
            case 13:
                MessageSender.send$lambda$8(this.handler, obj);
                return;
            case 16:
                MessageSender.bindQueue$lambda$4(this.handler, obj);
                return;
            case 19:
                MessageSender.success$lambda$12(this.handler, obj);
                return;
            case 22:
                IdCardActivity.initData$lambda$12(this.handler, obj);
                return;
            case 24:
                IdCardActivity.startResponseTimer$lambda$16(this.handler, obj);
                return;
            case 27:
                IdCardActivity.qrCodeInfo$lambda$44(this.handler, obj);
                return;
            default:
                IdCardActivity.qrCodeInfo$lambda$47(this.handler, obj);
                return;
        }
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Every selector other than 14 runs the IdCardActivity timer predicate.
        switch (this.selector) {
            case 14:
                return MessageSender.bindQueue$lambda$0(this.handler, obj);
            default:
                return IdCardActivity.startResponseTimer$lambda$15(this.handler, obj);
        }
    }
}
