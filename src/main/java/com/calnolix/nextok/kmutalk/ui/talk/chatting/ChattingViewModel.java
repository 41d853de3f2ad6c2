/*
 * Keeps the chat screen's UI toggles in a ViewModel, so they outlive configuration changes. Each
 * toggle is exposed both as a stream that observers can subscribe to and as a plain getter. The
 * toggle methods keep the attach and emoticon panels from both being shown, while the notice and
 * counsel flags are independent of everything else. An emoticon selection is a (section, row)
 * pair, with (-1, -1) meaning that nothing is selected.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import androidx.lifecycle.ViewModel;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;

/**
 * Holds the chatting screen's panel, notice and counsel state, each in its own BehaviorSubject
 * seeded at construction so a read starts with a value.
 */
public final class ChattingViewModel extends ViewModel {
    public static final int $stable = 8;

    private final BehaviorSubject<Boolean> showAttachFlag = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> showEmoticonFlag = BehaviorSubject.createDefault(false);
    /**
     * (-1, -1) is the no-selection marker. deselectEmoticon and getSelectedEmoticonOrDefault's
     * fallback use the same pair, so comparing against it covers both.
     */
    private final BehaviorSubject<Pair> selectedEmoticon = BehaviorSubject.createDefault(new Pair(-1, -1));
    private final BehaviorSubject<Boolean> noticeExpanded = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> counselStarted = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> counselEnabled = BehaviorSubject.createDefault(false);

    /**
     * Each getX method returns the subject itself, so a caller can both subscribe and push values,
     * which bypasses the panel rules in the toggles below.
     */
    public final BehaviorSubject<Boolean> getCounselEnabled() {
        return counselEnabled;
    }

    public final BehaviorSubject<Boolean> getCounselStarted() {
        return counselStarted;
    }

    public final BehaviorSubject<Boolean> getNoticeExpanded() {
        return noticeExpanded;
    }

    public final BehaviorSubject<Pair> getSelectedEmoticon() {
        return selectedEmoticon;
    }

    public final BehaviorSubject<Boolean> getShowAttachFlag() {
        return showAttachFlag;
    }

    public final BehaviorSubject<Boolean> getShowEmoticonFlag() {
        return showEmoticonFlag;
    }

    public final Pair getSelectedEmoticonOrDefault() {
        // A seeded BehaviorSubject returns null from getValue only after it has terminated, and
        // then the fallback reports no selection.
        Pair value = selectedEmoticon.getValue();
        return value == null ? new Pair(-1, -1) : value;
    }

    public final boolean isCounselEnabled() {
        // Uses the same fallback, so a terminated subject reads as false; isShowAttach and
        // isShowEmoticon follow the same rule.
        Boolean value = counselEnabled.getValue();
        return value == null ? false : value;
    }

    public final boolean isShowAttach() {
        Boolean value = showAttachFlag.getValue();
        return value == null ? false : value;
    }

    public final boolean isShowEmoticon() {
        Boolean value = showEmoticonFlag.getValue();
        return value == null ? false : value;
    }

    public final void collapseNotice() {
        noticeExpanded.onNext(false);
    }

    public final void deselectEmoticon() {
        selectedEmoticon.onNext(new Pair(-1, -1));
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
     * There is no range check, so any ints are published; selectEmoticon(-1, -1) has the same
     * effect as deselectEmoticon.
     */
    public final void selectEmoticon(int section, int row) {
        selectedEmoticon.onNext(new Pair(section, row));
    }

    public final void showAttach() {
        showAttachFlag.onNext(true);
    }

    public final void showEmoticon() {
        showEmoticonFlag.onNext(true);
    }

    /**
     * counselStarted is separate from counselEnabled: starting a counsel does not enable it, and
     * stopping does not disable it.
     */
    public final void startCounsel() {
        counselStarted.onNext(true);
    }

    public final void stopCounsel() {
        counselStarted.onNext(false);
    }

    public final void toggleAttach() {
        // Opening attach closes the emoticon panel, but closing attach leaves emoticon alone.
        // Starting from the seeded false values, calling only the two toggles never leaves both
        // panels shown.
        if (isShowAttach()) {
            hideAttach();
        } else {
            // showAttach fires before hideEmoticon, so if emoticon was open, an observer of both
            // subjects briefly sees both values as true.
            showAttach();
            hideEmoticon();
        }
    }

    /**
     * This mirrors toggleAttach. For example, starting from attach true and emoticon false, it
     * publishes emoticon true, then attach false.
     */
    public final void toggleEmoticon() {
        if (isShowEmoticon()) {
            hideEmoticon();
        } else {
            showEmoticon();
            hideAttach();
        }
    }

    public final void toggleNotice() {
        // Reads the subject directly, with the same null-as-false rule the is* getters use.
        Boolean value = noticeExpanded.getValue();
        Boolean expanded = value == null ? false : value;
        if (expanded) {
            collapseNotice();
        } else {
            expandNotice();
        }
    }
}
