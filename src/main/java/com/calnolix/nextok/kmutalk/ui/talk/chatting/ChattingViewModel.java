package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import androidx.lifecycle.ViewModel;

import o7.h_2;

/**
 * Holds the chatting screen's panel, notice and counsel state, each in its own m7.a_2 seeded at
 * construction so a read starts with a value.
 */
public final class ChattingViewModel extends ViewModel {
    public static final int $stable = 8;

    private final m7.a_2<Boolean> showAttachFlag = m7.a_2.e(false);
    private final m7.a_2<Boolean> showEmoticonFlag = m7.a_2.e(false);
    /**
     * (-1, -1) marks "no emoticon selected"; deselectEmoticon and getSelectedEmoticonOrDefault use
     * the same pair.
     */
    private final m7.a_2<h_2> selectedEmoticon = m7.a_2.e(new h_2(-1, -1));
    private final m7.a_2<Boolean> noticeExpanded = m7.a_2.e(false);
    private final m7.a_2<Boolean> counselStarted = m7.a_2.e(false);
    private final m7.a_2<Boolean> counselEnabled = m7.a_2.e(false);

    public final m7.a_2<Boolean> getCounselEnabled() {
        return counselEnabled;
    }

    public final m7.a_2<Boolean> getCounselStarted() {
        return counselStarted;
    }

    public final m7.a_2<Boolean> getNoticeExpanded() {
        return noticeExpanded;
    }

    public final m7.a_2<h_2> getSelectedEmoticon() {
        return selectedEmoticon;
    }

    public final m7.a_2<Boolean> getShowAttachFlag() {
        return showAttachFlag;
    }

    public final m7.a_2<Boolean> getShowEmoticonFlag() {
        return showEmoticonFlag;
    }

    /**
     * Falls back to (-1, -1) when the holder has no value, so callers never see null.
     */
    public final h_2 getSelectedEmoticonOrDefault() {
        h_2 value = selectedEmoticon.f();
        return value == null ? new h_2(-1, -1) : value;
    }

    /**
     * The is* readers treat a missing value as false.
     */
    public final boolean isCounselEnabled() {
        Boolean value = counselEnabled.f();
        return value == null ? false : value;
    }

    public final boolean isShowAttach() {
        Boolean value = showAttachFlag.f();
        return value == null ? false : value;
    }

    public final boolean isShowEmoticon() {
        Boolean value = showEmoticonFlag.f();
        return value == null ? false : value;
    }

    public final void collapseNotice() {
        noticeExpanded.onNext(false);
    }

    public final void deselectEmoticon() {
        selectedEmoticon.onNext(new h_2(-1, -1));
    }

    public final void disableCounsel() {
        counselEnabled.onNext(false);
    }

    public final void enableCounsel() {
        counselEnabled.onNext(true);
    }

    public final void expandNotice() {
        noticeExpanded.onNext(true);
    }

    public final void hideAttach() {
        showAttachFlag.onNext(false);
    }

    public final void hideEmoticon() {
        showEmoticonFlag.onNext(false);
    }

    /**
     * Stores the pair as given; the pair is not checked against (-1, -1), so passing it means
     * "nothing selected".
     */
    public final void selectEmoticon(int section, int row) {
        selectedEmoticon.onNext(new h_2(section, row));
    }

    public final void showAttach() {
        showAttachFlag.onNext(true);
    }

    public final void showEmoticon() {
        showEmoticonFlag.onNext(true);
    }

    public final void startCounsel() {
        counselStarted.onNext(true);
    }

    public final void stopCounsel() {
        counselStarted.onNext(false);
    }

    /**
     * Opening the attach panel closes the emoticon panel, so at most one of the two is shown.
     * Closing leaves the other as it is.
     */
    public final void toggleAttach() {
        if (isShowAttach()) {
            hideAttach();
        } else {
            showAttach();
            hideEmoticon();
        }
    }

    /**
     * Mirrors toggleAttach: showing emoticons hides attach.
     */
    public final void toggleEmoticon() {
        if (isShowEmoticon()) {
            hideEmoticon();
        } else {
            showEmoticon();
            hideAttach();
        }
    }

    /**
     * A missing value counts as collapsed, so the first toggle expands.
     */
    public final void toggleNotice() {
        Boolean value = noticeExpanded.f();
        Boolean expanded = value == null ? false : value;
        if (expanded) {
            collapseNotice();
        } else {
            expandNotice();
        }
    }
}
