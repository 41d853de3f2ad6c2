/*
 * Acts as both an RxJava Consumer and an RxJava Function, with its behaviour fixed at construction
 * by an integer kind and a Kotlin one-argument function. Each call hands that stored function and
 * the incoming item to one static method on FriendFragment or GroupEditFragment. The dispatcher
 * keeps no state beyond those two final fields. Whether the stream calls accept or apply decides
 * which switch runs, so the same kind can reach different targets depending on how the instance is
 * used.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment;

import kotlin.jvm.functions.Function1;

// Routes each kind to the matching static callback of the fragments.
public final class FriendActionDispatcher implements Function, Consumer {
    /**
     * Selects the callback; accept and apply each cover a separate set of kinds, and any unlisted
     * value falls to the default branch.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument to every target method; the dispatcher never invokes
     * it itself.
     */
    public final Function1 argument;

    /**
     * Both fields are final, so one instance routes every item to the same target for its whole
     * life.
     */
    public FriendActionDispatcher(int kind, Function1 argument) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Kinds 0, 1, 3, 7, 8, 9, 13, 14, 16, 17, 20 and 23 reach FriendFragment, and kinds 25 to 27
     * reach GroupEditFragment; nothing is returned to the stream.
     */
    @Override
    public final void accept(Object p) {
        switch (this.kind) {
            case 0:
                FriendFragment.handleForKind0(this.argument, p);
                break;
            case 1:
                FriendFragment.handleForKind1(this.argument, p);
                break;
            case 3:
                FriendFragment.handleForKind3(this.argument, p);
                break;
            case 7:
                FriendFragment.handleForKind7(this.argument, p);
                break;
            case 8:
                FriendFragment.handleForKind8(this.argument, p);
                break;
            case 9:
                FriendFragment.handleForKind9(this.argument, p);
                break;
            case 13:
                FriendFragment.handleForKind13(this.argument, p);
                break;
            case 14:
                FriendFragment.handleForKind14(this.argument, p);
                break;
            case 16:
                FriendFragment.handleForKind16(this.argument, p);
                break;
            case 17:
                FriendFragment.handleForKind17(this.argument, p);
                break;
            case 20:
                FriendFragment.handleForKind20(this.argument, p);
                break;
            case 23:
                FriendFragment.handleForKind23(this.argument, p);
                break;
            // From here on the targets are GroupEditFragment methods, although this class sits in
            // the friend package.
            case 25:
                GroupEditFragment.handleForKind25(this.argument, p);
                break;
            case 26:
                GroupEditFragment.handleForKind26(this.argument, p);
                break;
            case 27:
                GroupEditFragment.handleForKind27(this.argument, p);
                break;
            // Every other value lands here, for example an apply-only kind such as 2, or a
            // negative number, so accept rejects no kind.
            default:
                GroupEditFragment.handleForOtherKind(this.argument, p);
                break;
        }
    }

    /**
     * The value emitted downstream is whatever the chosen static method returns; this method adds
     * nothing to it.
     */
    @Override
    public final Object apply(Object p) {
        // Kinds 2, 4, 5, 6, 10, 11, 12, 15, 18, 19, 21 and 22 go to the friend screen, 24 to group
        // edit; anything else, including an accept-only kind, ends in applyForOtherKind.
        switch (this.kind) {
            case 2:
                return FriendFragment.applyForKind2(this.argument, p);
            case 4:
                return FriendFragment.applyForKind4(this.argument, p);
            case 5:
                return FriendFragment.applyForKind5(this.argument, p);
            case 6:
                return FriendFragment.applyForKind6(this.argument, p);
            case 10:
                return FriendFragment.applyForKind10(this.argument, p);
            case 11:
                return FriendFragment.applyForKind11(this.argument, p);
            case 12:
                return FriendFragment.applyForKind12(this.argument, p);
            case 15:
                return FriendFragment.applyForKind15(this.argument, p);
            case 18:
                return FriendFragment.applyForKind18(this.argument, p);
            case 19:
                return FriendFragment.applyForKind19(this.argument, p);
            case 21:
                return FriendFragment.applyForKind21(this.argument, p);
            case 22:
                return FriendFragment.applyForKind22(this.argument, p);
            // Kind 24 is the only apply kind sent to GroupEditFragment by number. Example: a
            // dispatcher of kind 9 used here skips every case and returns
            // GroupEditFragment.applyForOtherKind(argument, p).
            case 24:
                return GroupEditFragment.applyForKind24(this.argument, p);
            default:
                return GroupEditFragment.applyForOtherKind(this.argument, p);
        }
    }
}
