/*
 * Carries one progress report, an index and a start/end pair, to ChattingFragment or
 * GalleryFragment in the form of a Runnable. Any code that accepts Runnables can therefore deliver
 * it later.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import androidx.fragment.app.Fragment;

import com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery.GalleryFragment;

public final class ChattingDownloadRunnable implements Runnable {
    /**
     * With 0 the report goes to VideoDownloadProgressListener.progressLambda, and with any other
     * value it goes to GalleryFragment.reportProgress. The fragment's real type must match the
     * kind, or the cast throws.
     */
    public final int kind;

    public final Fragment fragment;

    public final int index;

    /**
     * Both longs are passed through unchanged; this class does not check their order.
     */
    public final long rangeStart;

    public final long rangeEnd;

    public ChattingDownloadRunnable(Fragment fragment, int index, long rangeStart, long rangeEnd, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.index = index;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: VideoDownloadProgressListener.progressLambda((ChattingFragment) fragment, index, rangeStart, rangeEnd); break;
            default: GalleryFragment.reportProgress((GalleryFragment) fragment, index, rangeStart, rangeEnd); break;
        }
    }
}
