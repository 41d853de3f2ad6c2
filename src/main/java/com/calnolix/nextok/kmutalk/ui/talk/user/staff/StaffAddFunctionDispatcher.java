/*
 * Serves as either an RxJava Function or an RxJava Consumer. It forwards the incoming value and a
 * stored Kotlin Function1 to a static helper on StaffAddFragment or StudentAddFragment, chosen by
 * mode. apply names modes 0, 3, 4, 5, 8 and 9, and accept names modes 1, 2, 6, 7 and 11. Every
 * other mode goes to each method's default helper.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment;

public final class StaffAddFunctionDispatcher implements Function, Consumer {
    /**
     * Read on every call by both switches, so one value selects different helpers depending on
     * which interface method runs.
     */
    public final int mode;
    public final Function1 function;

    public StaffAddFunctionDispatcher(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public Object apply(Object o) {
        switch (this.mode) {
            case 0:
                return StaffAddFragment.applyCampusFriendList(this.function, o);
            case 3:
                return StaffAddFragment.applyFriendList(this.function, o);
            case 4:
                return StaffAddFragment.applyStaffMapping(this.function, o);
            case 5:
                return StudentAddFragment.applyCodeMapping(this.function, o);
            case 8:
                return StudentAddFragment.mapFriendResponse(this.function, o);
            case 9:
                return StudentAddFragment.mapFriendLookup(this.function, o);
            // Any mode not matched above, for example 1 or 10, ends here at mapAddFriendUser.
            default:
                return StudentAddFragment.mapAddFriendUser(this.function, o);
        }
    }

    @Override
    public void accept(Object o) {
        switch (this.mode) {
            case 1:
                StaffAddFragment.acceptCampusFriendCheck(this.function, o);
                break;
            case 2:
                StaffAddFragment.acceptCampusFriendResult(this.function, o);
                break;
            case 6:
                StudentAddFragment.dispatchCodeSuccess(this.function, o);
                break;
            case 7:
                StudentAddFragment.dispatchCodeError(this.function, o);
                break;
            case 11:
                StudentAddFragment.dispatchAddFriendResult(this.function, o);
                break;
            // Any mode not matched above, for example 0 or 10, ends here at
            // dispatchAddFriendError.
            default:
                StudentAddFragment.dispatchAddFriendError(this.function, o);
                break;
        }
    }
}
