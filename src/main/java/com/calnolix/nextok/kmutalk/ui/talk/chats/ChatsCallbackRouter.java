/*
 * Adapts one Function1 receiver to RxJava's Function and Consumer. Each value is forwarded to a
 * static method on ChatsFragment, ChattingDetailActivity, FileFragment, GalleryFragment,
 * ChattingNameSettingFragment or ChattingSettingFragment, chosen by the kind fixed at
 * construction. apply and accept switch on kind independently and share only the receiver, so a
 * kind means something only together with the interface it is registered under. A kind that no
 * case matches never fails; it falls to that method's default target.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chats;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.file.FileFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery.GalleryFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment;

// Routes each callback to the lambda body selected by kind.
public final class ChatsCallbackRouter implements Function, Consumer {

    public final int kind;
    /**
     * Passed as the first argument to every target; this class never calls it.
     */
    public final Function1 receiver;

    /**
     * Argument order matches ProfileCallbackRouter: kind first, then callback.
     */
    public ChatsCallbackRouter(int kind, Function1 callback) {
        this.kind = kind;
        this.receiver = callback;
    }

    @Override
    public Object apply(Object obj) {
        // Eight kinds are matched explicitly, and every other value, for example 25, goes to
        // mapNameResponse. A consumer kind such as 0 would land there too if used with apply.
        return switch (this.kind) {
            case 4 -> ChattingDetailActivity.mapDetailResult(this.receiver, obj);
            case 8 -> ChattingDetailActivity.mapDetailResponse(this.receiver, obj);
            case 12 -> FileFragment.mapFileMessages(this.receiver, obj);
            case 16 -> FileFragment.mapDownloadResult(this.receiver, obj);
            case 19 -> GalleryFragment.mapDownloadToFile(this.receiver, obj);
            case 22 -> GalleryFragment.mapToLinkedHashMap(this.receiver, obj);
            case 23 -> GalleryFragment.mapToArrayList(this.receiver, obj);
            case 24 -> ChattingNameSettingFragment.mapNameResult(this.receiver, obj);
            default -> ChattingNameSettingFragment.mapNameResponse(this.receiver, obj);
        };
    }

    @Override
    public void accept(Object obj) {
        // Only the listed values pick a specific consumer. Every other value, such as 29 or an
        // apply kind like 4, ends in dispatchChannelLoad.
        switch (this.kind) {
            case 0 -> ChatsFragment.acceptItem(this.receiver, obj);
            case 1 -> ChatsFragment.acceptEventDetail(this.receiver, obj);
            case 2 -> ChatsFragment.acceptFailure(this.receiver, obj);
            case 3 -> ChatsFragment.acceptRoomEvent(this.receiver, obj);
            case 5 -> ChattingDetailActivity.acceptDetailResult(this.receiver, obj);
            case 6 -> ChattingDetailActivity.acceptDetailEvent(this.receiver, obj);
            case 7 -> ChattingDetailActivity.acceptDetailUpdate(this.receiver, obj);
            case 9 -> ChattingDetailActivity.acceptDetailData(this.receiver, obj);
            case 10 -> ChattingDetailActivity.acceptDetailState(this.receiver, obj);
            case 11 -> ChattingDetailActivity.acceptDetailResponse(this.receiver, obj);
            case 13 -> FileFragment.dispatchFileList(this.receiver, obj);
            case 14 -> FileFragment.dispatchFileError(this.receiver, obj);
            case 15 -> FileFragment.acceptDownloadResult(this.receiver, obj);
            case 17 -> FileFragment.acceptDownloadEvent(this.receiver, obj);
            case 18 -> FileFragment.acceptDownloadUpdate(this.receiver, obj);
            case 20 -> GalleryFragment.acceptDownloadResult(this.receiver, obj);
            case 21 -> GalleryFragment.acceptDownloadError(this.receiver, obj);
            case 26 -> ChattingNameSettingFragment.acceptNameResult(this.receiver, obj);
            case 27 -> ChattingNameSettingFragment.acceptNameUpdate(this.receiver, obj);
            case 28 -> ChattingSettingFragment.dispatchChannelLoaded(this.receiver, obj);
            default -> ChattingSettingFragment.dispatchChannelLoad(this.receiver, obj);
        }
    }
}
