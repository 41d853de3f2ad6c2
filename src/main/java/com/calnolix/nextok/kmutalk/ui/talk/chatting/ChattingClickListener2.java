/*
 * Routes a click on a chat row to one of fifteen static handlers on ChattingListAdpater. The
 * integer fixed at construction picks the handler, and each handler receives the stored holder,
 * the stored adapter and the clicked view.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import android.view.View;

public final class ChattingClickListener2 implements View.OnClickListener {

    /**
     * Picks the handler in onClick. Values 0 to 13 each have their own case, and any other value,
     * such as 14 or a negative number, falls to the default onHateClick.
     */
    public final int clickType;
    public final ChattingListAdpater adapter;
    public final ChattingViewHolder holder;

    /**
     * The arguments come in the order holder, adapter, click type, which is not the order of the
     * fields above.
     */
    public ChattingClickListener2(ChattingViewHolder chattingViewHolder, ChattingListAdpater chattingListAdpater, int i) {
        this.clickType = i;
        this.holder = chattingViewHolder;
        this.adapter = chattingListAdpater;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: clickType 13 calls onLikeClick, while 99 reaches default and calls onHateClick.
        // A new click type therefore needs its own case, or it will be handled as a hate click.
        switch (this.clickType) {
            case 0:
                ChattingListAdpater.onFailLayoutClick(this.holder, this.adapter, view);
                return;
            case 1:
                ChattingListAdpater.onCommentClick(this.holder, this.adapter, view);
                return;
            case 2:
                ChattingListAdpater.onProfileImageClick(this.holder, this.adapter, view);
                return;
            case 3:
                ChattingListAdpater.onGoDetailClick(this.holder, this.adapter, view);
                return;
            case 4:
                ChattingListAdpater.onImageClick(this.holder, this.adapter, view);
                return;
            case 5:
                ChattingListAdpater.onLeftVideoCancelClick(this.holder, this.adapter, view);
                return;
            case 6:
                ChattingListAdpater.onLeftVideoPlayClick(this.holder, this.adapter, view);
                return;
            case 7:
                ChattingListAdpater.onRightVideoCancelClick(this.holder, this.adapter, view);
                return;
            case 8:
                ChattingListAdpater.onRightVideoPlayClick(this.holder, this.adapter, view);
                return;
            case 9:
                ChattingListAdpater.onSurveyDetailClick(this.holder, this.adapter, view);
                return;
            case 10:
                ChattingListAdpater.onLeftFileDetailClick(this.holder, this.adapter, view);
                return;
            case 11:
                ChattingListAdpater.onRightFileDetailClick(this.holder, this.adapter, view);
                return;
            case 12:
                ChattingListAdpater.onFrameLayoutClick(this.holder, this.adapter, view);
                return;
            case 13:
                ChattingListAdpater.onLikeClick(this.holder, this.adapter, view);
                return;
            default:
                ChattingListAdpater.onHateClick(this.holder, this.adapter, view);
                return;
        }
    }
}
