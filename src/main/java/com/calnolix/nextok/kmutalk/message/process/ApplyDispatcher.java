/*
 * Adapts a Kotlin one-argument callback to an RxJava Function so it can be passed to operators
 * such as flatMap. The opcode fixed at construction picks which static helper applies the
 * callback, and that helper's result is returned to the operator as it is.
 */
package com.calnolix.nextok.kmutalk.message.process;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ApplyDispatcher implements Function {
    public final int opcode;
    public final Function1 callback;

    public ApplyDispatcher(int opcode, Function1 callback) {
        this.opcode = opcode;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object value) {
        return switch(opcode) {
            case 2 -> BlockUserMessageProcess.castAndInvokeResult(this.callback, value);
            case 3 -> FriendDeleteMessageProcess.invokeDeleteGroupMember(this.callback, value);
            case 4 -> GroupDeleteMessageProcess.invokeDeleteAllGroupMember(this.callback, value);
            case 1 -> BlockUserMessageProcess.castAndInvokeUserList(this.callback, value);
            case 0 -> BlockUserMessageProcess.castAndInvokeResponse(this.callback, value);
            case 5 -> PartMessageProcess.deleteChannelUsersStep(this.callback, value);
            case 6 -> PartMessageProcess.deleteChannelStep(this.callback, value);

            // Any opcode outside 0 to 6 lands here, so the 7 that PartMessageProcess passes
            // selects the member-count step.
            default -> PartMessageProcess.updateMemberCountStep(this.callback, value);
        };
    }

}
