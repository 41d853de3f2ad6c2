/*
 * Serves as an RxJava Consumer and Function whose target is chosen by a final integer kind,
 * forwarding a stored Kotlin function and each item to a static method on GroupEditFragment,
 * GroupMemberFragment, GroupNameFragment or StaffAddFragment. Kinds 0 to 28 are split between the
 * two switches, and each appears in at most one. Kind 27 appears in neither switch, so it reaches
 * a StaffAddFragment default from both entry points. Any kind that is missing from the switch
 * actually invoked falls through to StaffAddFragment as well.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFragment;

// Routes each kind to the matching static callback of the fragments.
public final class GroupActionDispatcher implements Consumer, Function {
    /**
     * Selects the callback; accept and apply each cover a separate set of kinds, and any unlisted
     * value falls to the default branch.
     */
    public final int kind;
    /**
     * Never called here; it is only passed through as the first argument of the target.
     */
    public final Function1 argument;

    /**
     * Both values are fixed for the instance's life, so the routing cannot change after
     * construction.
     */
    public GroupActionDispatcher(int kind, Function1 argument) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Handles the kinds that produce no value: 2, 3, 4, 7, 8, 12, 14, 15, 16, 21, 24, 26 and 28.
     */
    @Override
    public final void accept(Object p) {
        switch (this.kind) {
            case 2:
                GroupEditFragment.handleForKind2(this.argument, p);
                break;
            case 3:
                GroupEditFragment.handleForKind3(this.argument, p);
                break;
            case 4:
                GroupEditFragment.handleForKind4(this.argument, p);
                break;
            case 7:
                GroupEditFragment.handleForKind7(this.argument, p);
                break;
            case 8:
                GroupEditFragment.handleForKind8(this.argument, p);
                break;
            // Kinds 12, 14 and 15 go to the member screen's handlers.
            case 12:
                GroupMemberFragment.handleForKind12(this.argument, p);
                break;
            case 14:
                GroupMemberFragment.handleForKind14(this.argument, p);
                break;
            case 15:
                GroupMemberFragment.handleForKind15(this.argument, p);
                break;
            // Kinds 16, 21 and 24 go to the name screen's handlers.
            case 16:
                GroupNameFragment.handleForKind16(this.argument, p);
                break;
            case 21:
                GroupNameFragment.handleForKind21(this.argument, p);
                break;
            case 24:
                GroupNameFragment.handleForKind24(this.argument, p);
                break;
            // Kinds 26 and 28 go to StaffAddFragment, which also receives the default.
            case 26:
                StaffAddFragment.handleForKind26(this.argument, p);
                break;
            case 28:
                StaffAddFragment.handleForKind28(this.argument, p);
                break;
            // Reached by every unlisted kind, including apply-only kinds such as 0 and kind 27;
            // accept never fails on an unknown kind.
            default:
                StaffAddFragment.handleForOtherKind(this.argument, p);
                break;
        }
    }

    /**
     * Returns the target's result unchanged, so the value emitted downstream depends only on the
     * chosen static method.
     */
    @Override
    public final Object apply(Object p) {
        switch (this.kind) {
            case 0:
                return GroupEditFragment.applyForKind0(this.argument, p);
            case 1:
                return GroupEditFragment.applyForKind1(this.argument, p);
            case 5:
                return GroupEditFragment.applyForKind5(this.argument, p);
            case 6:
                return GroupEditFragment.applyForKind6(this.argument, p);
            case 9:
                return GroupEditFragment.applyForKind9(this.argument, p);
            case 10:
                return GroupEditFragment.applyForKind10(this.argument, p);
            case 11:
                return GroupEditFragment.applyForKind11(this.argument, p);
            // Kind 13 is the only apply kind routed to GroupMemberFragment.
            case 13:
                return GroupMemberFragment.applyForKind13(this.argument, p);
            // Kinds 17 to 20, 22 and 23 route to GroupNameFragment.
            case 17:
                return GroupNameFragment.applyForKind17(this.argument, p);
            case 18:
                return GroupNameFragment.applyForKind18(this.argument, p);
            case 19:
                return GroupNameFragment.applyForKind19(this.argument, p);
            case 20:
                return GroupNameFragment.applyForKind20(this.argument, p);
            case 22:
                return GroupNameFragment.applyForKind22(this.argument, p);
            case 23:
                return GroupNameFragment.applyForKind23(this.argument, p);
            case 25:
                return StaffAddFragment.applyForKind25(this.argument, p);
            // Example: a dispatcher of kind 12, which accept handles, returns
            // StaffAddFragment.applyForOtherKind(argument, p) here, as kind 27 does.
            default:
                return StaffAddFragment.applyForOtherKind(this.argument, p);
        }
    }
}
