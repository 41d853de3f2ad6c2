/*
 * Chooses the MessageProcess that handles a control command string. A Builder captures a Context
 * and a notification flag once, and each build call returns a new handler for one command. build
 * returns null for a null command or for any command without a case, so callers must check the
 * result before use.
 */
package com.calnolix.nextok.kmutalk.message.process;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnolix.nextok.kmutalk.message.ControlCommand;

public final class ControlMessageProcess {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "ControlMessageProcess";
    public static final int $stable = 0;

    /**
     * One builder can serve many commands. Each build call constructs a fresh handler, so the
     * handlers share only the context they were given.
     */
    public static final class Builder {
        public static final int $stable = 8;
        private final Context context;
        /**
         * Only the PLUS_CHAT handler receives this flag. Every other handler gets just the
         * context.
         */
        private final boolean notiFlag;

        public Builder(Context context, boolean notiFlag2) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.notiFlag = notiFlag2;
        }

        public final MessageProcess build(String command) {
            // Checked first because a switch on a null String throws NullPointerException.
            if (command == null) {
                return null;
            }
            // A String switch compares with equals, so matching is exact and case-sensitive. For
            // example, "friend.add" or "GROUP.EDIT" gives null.
            switch (command) {
                case ControlCommand.FRIEND_ADD:
                    return new FriendAddMessageProcess(this.context);
                case ControlCommand.FRIEND_DEL:
                    return new FriendDeleteMessageProcess(this.context);
                case ControlCommand.USER_UNBLOCK:
                    return new UnblockUserMessageProcess(this.context);
                case ControlCommand.GROUP_USER_ADD:
                    return new GroupUserAddMessageProcess(this.context);
                case ControlCommand.GROUP_USER_DEL:
                    return new GroupUserDeleteMessageProcess(this.context);
                case ControlCommand.USER_ENV:
                    return new UserEnvMessageProcess(this.context);
                case ControlCommand.PLUS_CHAT:
                    // This is the only handler built with extra arguments: the notification flag
                    // and a fixed true.
                    return new PrivateMssageProcess(this.context, this.notiFlag, true);
                case ControlCommand.GROUP_ADD:
                    return new GroupAddMessageProcess(this.context);
                case ControlCommand.GROUP_DEL:
                    return new GroupDeleteMessageProcess(this.context);
                case ControlCommand.GROUP_EDIT:
                    return new GroupEditMessageProcess(this.context);
                case ControlCommand.USER_BLOCK:
                    return new BlockUserMessageProcess(this.context);
                // Reached by the other fourteen ControlCommand values as well, such as AUTH_LOGOUT
                // and PAY_COMPLETE.
                default:
                    return null;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
