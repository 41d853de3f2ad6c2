/*
 * Routes View clicks to static handlers on ChattingFragment, so one listener class can serve
 * eleven different controls. The kind fixed at construction picks the handler, and the fragment is
 * passed along with the clicked view because those handlers are static.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import android.view.View;

public final class ChattingClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 select named handlers, and any other value, negative ones included, falls to
     * handleSetTitleClick.
     */
    public final int kind;

    public final ChattingFragment fragment;

    public ChattingClickListener(ChattingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The switch runs on every click, but kind is final, so a given instance always reaches
        // the same handler.
        switch (kind) {
            case 0: ChattingFragment.onInitUiTouch(fragment, v); break;
            case 1: ChattingFragment.handleInitUiClick(fragment, v); break;
            case 2: ChattingFragment.onInitUiClick(fragment, v); break;
            case 3: ChattingFragment.onShowEmoticonPreviewClick(fragment, v); break;
            case 4: ChattingFragment.onSearchClick(fragment, v); break;
            case 5: ChattingFragment.showAttachPopupWindow2(fragment, v); break;
            case 6: ChattingFragment.onShowAttachPopupClick(fragment, v); break;
            case 7: ChattingFragment.onShowAttachPopupTap(fragment, v); break;
            case 8: ChattingFragment.invokeShowAttachPopupWindow(fragment, v); break;
            case 9: ChattingFragment.onSetTitleClick(fragment, v); break;
            default: ChattingFragment.handleSetTitleClick(fragment, v); break;
        }
    }
}
