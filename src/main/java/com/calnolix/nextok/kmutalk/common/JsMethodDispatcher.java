/*
 * Lets one class serve as several RxJava Function and Consumer lambdas. Each instance stores a
 * selector and a Kotlin Function1, and apply or accept forwards that function together with the
 * emitted item to a single static helper on CommonWebviewFragment.CalnolixJavaScript. Which helper
 * runs depends only on the selector fixed at construction.
 */
package com.calnolix.nextok.kmutalk.common;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Routes each selector value to the matching CalnolixJavaScript helper.
public final class JsMethodDispatcher implements Function, Consumer {
    /**
     * Each selector value maps to a single helper. Values 0, 2, 5 and 8 are used with apply, and
     * 1, 3, 4, 6 and 7 with accept; any other value falls through to the default branch of each method.
     */
    public final int selector;
    /**
     * target is handed unchanged to whichever helper runs; this class never invokes it itself.
     */
    public final Function1 target;

    public JsMethodDispatcher(int selector, Function1 target) {
        this.selector = selector;
        this.target = target;
    }

    public Object apply(Object obj) {
        switch (selector) {
            case 0:
                return CommonWebviewFragment.CalnolixJavaScript.callLikeMapper(target, obj);
            case 2:
                return CommonWebviewFragment.CalnolixJavaScript.callLikeMapperAlt(target, obj);
            case 5:
                return CommonWebviewFragment.CalnolixJavaScript.callCommentCountMapper(target, obj);
            case 8:
                return CommonWebviewFragment.CalnolixJavaScript.callDislikeMapper(target, obj);
            // When apply is called, any selector other than 0, 2, 5 or 8, including the
            // accept-only values, lands here.
            default:
                return CommonWebviewFragment.CalnolixJavaScript.callDislikeMapperAlt(target, obj);
        }
    }

    public void accept(Object obj) {
        switch (selector) {
            case 1:
                CommonWebviewFragment.CalnolixJavaScript.callDislikeConsumer(target, obj);
                break;
            case 3:
                CommonWebviewFragment.CalnolixJavaScript.callLikeSubscriber(target, obj);
                break;
            case 4:
                CommonWebviewFragment.CalnolixJavaScript.callLikeConsumer(target, obj);
                break;
            case 6:
                CommonWebviewFragment.CalnolixJavaScript.callCommentCountConsumerAlt(target, obj);
                break;
            case 7:
                CommonWebviewFragment.CalnolixJavaScript.callCommentCountConsumer(target, obj);
                break;
            // Likewise, accept sends any selector other than 1, 3, 4, 6 or 7 to
            // callDislikeSubscriber.
            default:
                CommonWebviewFragment.CalnolixJavaScript.callDislikeSubscriber(target, obj);
                break;
        }
    }
}
