/*
 * Root content set by MainPopupActivity: it builds three click callbacks, open link, hide for
 * today and close, and passes them with the image URL to MainPopupActivityKt.PopupContent. Each
 * callback sits in the composer's remembered slots and is rebuilt only when an input it captures
 * changes or its slot is still empty, so recompositions reuse the same objects.
 */
package com.calnolix.nextok.kmutalk.ui.popup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

final class MainPopupActivity$onCreate$1 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    final MainPopupActivity activity;
    final String openUrl;
    final String url;

    public MainPopupActivity$onCreate$1(String url, MainPopupActivity activity, String openUrl) {
        super(2);
        this.url = url;
        this.activity = activity;
        this.openUrl = openUrl;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int flags) {
        // 11 is 0b1011, so the result is 2 only when bit 1 is set and bits 0 and 3 are clear; only
        // then may the composer skip the whole group.
        if ((flags & 11) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        String imageUrl = this.url;
        MainPopupActivity mainPopupActivity = this.activity;
        String link = this.openUrl;
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // The non-short-circuit | makes sure changed() runs for both values every time, since each
        // call uses a slot in order and skipping one would shift the ones after it.
        boolean openChanged = composerImpl2.changed(mainPopupActivity) | composerImpl2.changed(link);
        Object openAction = composerImpl2.rememberedValue();
        // Empty marks a slot never written, as on the first composition, which forces the callback
        // to be created.
        Object empty = Composer.Companion.getEmpty();
        if (openChanged || openAction == empty) {
            openAction = new MainPopupActivity$onCreate$1$1$1(this.activity, link);
            composerImpl2.updateRememberedValue(openAction);
        }
        Function0 onOpen = (Function0) openAction;
        MainPopupActivity mainPopupActivity2 = this.activity;
        String todayUrl = this.url;
        boolean todayChanged = composerImpl2.changed(mainPopupActivity2) | composerImpl2.changed(todayUrl);
        // Each rememberedValue call reads the next slot, so the three read-and-update pairs have
        // to stay in this order.
        Object todayAction = composerImpl2.rememberedValue();
        if (todayChanged || todayAction == empty) {
            todayAction = new MainPopupActivity$onCreate$1$2$1(this.activity, todayUrl);
            composerImpl2.updateRememberedValue(todayAction);
        }
        Function0 onTodayNotShowing = (Function0) todayAction;
        boolean closeChanged = composerImpl2.changed(this.activity);
        Object closeAction = composerImpl2.rememberedValue();
        if (closeChanged || closeAction == empty) {
            closeAction = new MainPopupActivity$onCreate$1$3$1(this.activity);
            composerImpl2.updateRememberedValue(closeAction);
        }
        MainPopupActivityKt.PopupContent(imageUrl, onOpen, onTodayNotShowing, (Function0) closeAction, composerImpl2, 0);
    }
}
