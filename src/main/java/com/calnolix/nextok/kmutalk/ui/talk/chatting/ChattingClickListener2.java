package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import android.view.View;

/**
 * One shared listener for every clickable part of a chat row; the int picks which adapter handler
 * runs, so the numbering must stay in step with whoever constructs it.
 */
public final class ChattingClickListener2 implements View.OnClickListener {

    public final int clickType;
    public final ChattingListAdpater adapter;
    public final ChattingViewHolder holder;

    public ChattingClickListener2(ChattingViewHolder chattingViewHolder, ChattingListAdpater chattingListAdpater, int i) {
        this.clickType = i;
        this.holder = chattingViewHolder;
        this.adapter = chattingListAdpater;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case forwards the same holder, adapter and clicked view; only the handler differs.
        switch (this.clickType) {
            case 0:
                ChattingListAdpater.onRightResendClick(this.holder, this.adapter, view);
                return;
            case 1:
                ChattingListAdpater.onLeftCommentClick(this.holder, this.adapter, view);
                return;
            case 2:
                ChattingListAdpater.onLeftProfileClick(this.holder, this.adapter, view);
                return;
            case 3:
                ChattingListAdpater.onLeftComplexDetailClick(this.holder, this.adapter, view);
                return;
            case 4:
                ChattingListAdpater.onLeftImageClick(this.holder, this.adapter, view);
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
                ChattingListAdpater.onLeftSurveyClick(this.holder, this.adapter, view);
                return;
            case 10:
                ChattingListAdpater.onLeftFileClick(this.holder, this.adapter, view);
                return;
            case 11:
                ChattingListAdpater.onRightFileClick(this.holder, this.adapter, view);
                return;
            case 12:
                ChattingListAdpater.onCommonItemClick(this.holder, this.adapter, view);
                return;
            case 13:
                ChattingListAdpater.onLeftLikeClick(this.holder, this.adapter, view);
                return;
            // Any value other than 0 to 13, including negatives, falls through to the dislike
            // handler, so a mistyped code fires a dislike instead of failing.
            default:
                ChattingListAdpater.onLeftDislikeClick(this.holder, this.adapter, view);
                return;
        }
    }
}
