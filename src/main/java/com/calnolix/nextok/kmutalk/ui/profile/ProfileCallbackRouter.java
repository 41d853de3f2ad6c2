/*
 * Adapts one Function1 receiver to three callback interfaces: RxJava's Function and Consumer, and
 * the Play services OnSuccessListener. The int kind fixed at construction picks which static
 * method on SplashActivity, SearchUserActivity, ProfileManagerActivity, TalkFragment,
 * CamfAddActivity or ChatsFragment handles the incoming value. The receiver is passed to that
 * method together with the value. Each interface method switches on kind by itself, so a kind only
 * has a fixed meaning together with the interface it is registered under.
 */
package com.calnolix.nextok.kmutalk.ui.profile;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity;
import com.calnolix.nextok.kmutalk.ui.splash.SplashActivity;
import com.calnolix.nextok.kmutalk.ui.talk.TalkFragment;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddActivity;
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsFragment;

import com.google.android.gms.tasks.OnSuccessListener;

// Routes each callback to the lambda body selected by kind.
public final class ProfileCallbackRouter implements Function, Consumer, OnSuccessListener {

    /**
     * Passed unchanged as the first argument to every target method; the router itself never
     * invokes it.
     */
    public final Function1 receiver;

    /**
     * No range check is made, so a value that no case matches goes to that method's default branch
     * instead of failing.
     */
    public final int kind;

    /**
     * Argument order is kind first, then callback, whereas the click listeners in this package
     * take kind last.
     */
    public ProfileCallbackRouter(int kind, Function1 callback) {
        this.kind = kind;
        this.receiver = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // Only kind 10 reaches dispatchCreateCallback; any other value, for example 3, takes the
        // resume path instead.
        switch (kind) {
            case 10 -> SplashActivity.dispatchCreateCallback(receiver, obj);
            default -> SplashActivity.dispatchResumeCallback(receiver, obj);
        }
    }

    @Override
    public Object apply(Object obj) {
        // The target's result is returned as is to the Rx chain. Any kind outside the eleven
        // listed values, such as 0 or 9, goes to mapToSingle.
        return switch (kind) {
            case 3 -> SearchUserActivity.applyUserList(receiver, obj);
            case 4 -> SearchUserActivity.applyObservableSource(receiver, obj);
            case 5 -> SearchUserActivity.applyUnit(receiver, obj);
            case 6 -> SearchUserActivity.applyChannelList(receiver, obj);
            case 13 -> CamfAddActivity.mapAddFriendResponse(receiver, obj);
            case 18 -> CamfAddActivity.mapAddFriendCompletable(receiver, obj);
            case 20 -> CamfAddActivity.mapDeleteFriendResponse(receiver, obj);
            case 21 -> CamfAddActivity.mapDeleteFriendSingle(receiver, obj);
            case 24 -> CamfAddActivity.mapCampusFriendList(receiver, obj);
            case 25 -> ChatsFragment.mapToList(receiver, obj);
            case 27 -> ChatsFragment.mapChatsResult(receiver, obj);
            default -> ChatsFragment.mapToSingle(receiver, obj);
        };
    }

    @Override
    public void accept(Object obj) {
        // Kinds 9 and 0 to 27 that are not listed end in acceptChatListLoad, including kinds meant
        // only for apply or onSuccess if they reach here.
        switch (kind) {
            // Since accept returns nothing, only the effects of the target method on its arguments
            // matter to the caller.
            case 9 -> SplashActivity.dispatchLoginCallback(receiver, obj);
            case 0 -> ProfileManagerActivity.acceptProfileResult(receiver, obj);
            case 1 -> ProfileManagerActivity.applyUploadPhotoResult(receiver, obj);
            case 2 -> SearchUserActivity.acceptEvent(receiver, obj);
            case 7 -> SearchUserActivity.acceptSearchResult(receiver, obj);
            case 8 -> SearchUserActivity.acceptActivityResult(receiver, obj);
            case 12 -> TalkFragment.invokeCallback(receiver, obj);
            case 14 -> CamfAddActivity.consumeCampusFriendList(receiver, obj);
            case 15 -> CamfAddActivity.consumeCampusFriendError(receiver, obj);
            case 16 -> CamfAddActivity.consumeAddFriendEvent(receiver, obj);
            case 17 -> CamfAddActivity.consumeDeleteFriendEvent(receiver, obj);
            case 19 -> CamfAddActivity.consumeAddFriendResult(receiver, obj);
            case 22 -> CamfAddActivity.consumeDeleteFriendSuccess(receiver, obj);
            case 23 -> CamfAddActivity.consumeDeleteFriendFailure(receiver, obj);
            case 26 -> ChatsFragment.acceptExitEvent(receiver, obj);
            default -> ChatsFragment.acceptChatListLoad(receiver, obj);
        }
    }
}
