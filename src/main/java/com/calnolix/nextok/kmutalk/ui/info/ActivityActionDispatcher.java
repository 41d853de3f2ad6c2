/*
 * One object serves as both an RxJava Consumer and Function, with behaviour chosen by the selector
 * passed at construction. accept forwards the callback and the item to a static handler on one of
 * the screen classes, and apply does the same for handlers that return a value. accept has cases
 * for selectors 0, 1, 3, 4, 7, 12, 13, 14, 16, 19, 20, 22, 25 and 26, and apply has cases for 2,
 * 5, 6, 8, 9, 10, 11, 15, 17, 18, 21, 23, 24 and 28. Any other value, including one that has a
 * case only in the other method, goes to the default handler in ProfileManagerActivity.
 */
package com.calnolix.nextok.kmutalk.ui.info;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.login.LoginActivity;
import com.calnolix.nextok.kmutalk.ui.preferences.block.BlockFriendFragment;
import com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity;

// Routes each selector value to the matching screen's callback handler
public final class ActivityActionDispatcher implements Consumer, Function {
    /**
     * Fixed at construction; it picks both which handler accept runs and which function apply runs.
     */
    public final int selector;
    /**
     * Passed unchanged as the first argument to every handler; the dispatcher itself never invokes
     * it.
     */
    public final Function1 callback;

    /**
     * The selector is not validated here; an unknown value simply reaches the default branches.
     */
    public ActivityActionDispatcher(int selector, Function1 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public void accept(Object t) {
        // Example: selector 12 sends the item to UserInfoActivity.acceptCase12, and nothing is
        // returned.
        switch (this.selector) {
            case 0:
                CamfInfoActivity.acceptCase0(callback, t);
            break;
            case 1:
                CamfInfoActivity.acceptCase1(callback, t);
            break;
            case 3:
                CamfInfoActivity.acceptCase3(callback, t);
            break;
            case 4:
                CamfInfoActivity.acceptCase4(callback, t);
            break;
            case 7:
                CamfInfoActivity.acceptCase7(callback, t);
            break;
            case 12:
                UserInfoActivity.acceptCase12(callback, t);
            break;
            case 13:
                UserInfoActivity.acceptCase13(callback, t);
            break;
            case 14:
                UserInfoActivity.acceptCase14(callback, t);
            break;
            case 16:
                LoginActivity.acceptCase16(callback, t);
            break;
            case 19:
                LoginActivity.acceptCase19(callback, t);
            break;
            case 20:
                LoginActivity.acceptCase20(callback, t);
            break;
            case 22:
                BlockFriendFragment.acceptCase22(callback, t);
            break;
            case 25:
                ProfileManagerActivity.acceptCase25(callback, t);
            break;
            case 26:
                ProfileManagerActivity.acceptCase26(callback, t);
            break;
            // Selector 27, or an apply-only value such as 2, lands here.
            default:
                ProfileManagerActivity.acceptDefaultCase(callback, t);
            break;
        }
    }

    @Override
    public Object apply(Object t) {
        // Example: selector 21 returns whatever BlockFriendFragment.applyCase21 produces,
        // unchanged.
        switch (this.selector) {
            case 2:
                return CamfInfoActivity.applyCase2(callback, t);
            case 5:
                return CamfInfoActivity.applyCase5(callback, t);
            case 6:
                return CamfInfoActivity.applyCase6(callback, t);
            case 8:
                return CamfInfoActivity.applyCase8(callback, t);
            case 9:
                return CamfInfoActivity.applyCase9(callback, t);
            case 10:
                return UserInfoActivity.applyCase10(callback, t);
            case 11:
                return UserInfoActivity.applyCase11(callback, t);
            case 15:
                return LoginActivity.applyCase15(callback, t);
            case 17:
                return LoginActivity.applyCase17(callback, t);
            case 18:
                return LoginActivity.applyCase18(callback, t);
            case 21:
                return BlockFriendFragment.applyCase21(callback, t);
            case 23:
                return ProfileManagerActivity.applyCase23(callback, t);
            case 24:
                return ProfileManagerActivity.applyCase24(callback, t);
            case 28:
                return ProfileManagerActivity.applyCase28(callback, t);
            // Selector 27, or an accept-only value such as 0, lands here.
            default:
                return ProfileManagerActivity.applyDefaultCase(callback, t);
        }
    }
}
