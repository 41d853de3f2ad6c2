/*
 * A single RxJava Function and Consumer that forwards a value and a stored Kotlin Function1 to
 * static helpers on the user-data sync classes. The helper is chosen by an integer mode fixed at
 * construction. apply names modes 0, 1, 6 and 7 and sends every other mode to
 * EmoticonUserDataSync.mapEmoticonResult. accept names modes 2 to 5, 8 to 11 and 13 to 17, and
 * sends every other mode to MyUserDataSync.dispatchFailure.
 */
package com.calnolix.nextok.kmutalk.userdata;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class UserDataSyncFunctionDispatcher implements Function, Consumer {
    /**
     * The same value is read by both switches and selects different helpers in each, depending on
     * which interface method is called.
     */
    public final int mode;
    public final Function1 function;

    public UserDataSyncFunctionDispatcher(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override // Function
    public Object apply(Object o) {
        switch (this.mode) {
            case 0:
                return ChannelUserDataSync.invokeUnit(this.function, o);
            case 1:
                return EmoticonUserDataSync.mapToObservable(this.function, o);
            case 6:
                return ChannelUserDataSync.applyChannelList(this.function, o);
            case 7:
                return ChannelUserDataSync.applyChannelChain(this.function, o);
            // Unmatched modes reach this branch: 12, and every mode that only accept names, such
            // as 2 or 13.
            default:
                return EmoticonUserDataSync.mapEmoticonResult(this.function, o);
        }
    }

    @Override // Consumer
    public void accept(Object o) {
        switch (this.mode) {
            case 2:
                EmoticonUserDataSync.consumeCategoryResult(this.function, o);
                break;
            case 3:
                EmoticonUserDataSync.consumeDownloadResult(this.function, o);
                break;
            case 4:
                BlockUserDataSync.acceptFirst(this.function, o);
                break;
            case 5:
                BlockUserDataSync.acceptSecond(this.function, o);
                break;
            case 8:
                ChannelUserDataSync.accept(this.function, o);
                break;
            case 9:
                ChannelUserDataSync.acceptChainResult(this.function, o);
                break;
            case 10:
                EmoticonUserDataSync.consumeSyncResult(this.function, o);
                break;
            case 11:
                EmoticonUserDataSync.consumeSaveResult(this.function, o);
                break;
            case 13:
                FriendUserDataSync.consumeFriendResult(this.function, o);
                break;
            case 14:
                FriendUserDataSync.consumeFriendError(this.function, o);
                break;
            case 15:
                GroupUserDataSync.dispatchSuccess(this.function, o);
                break;
            case 16:
                GroupUserDataSync.dispatchFailure(this.function, o);
                break;
            case 17:
                MyUserDataSync.dispatchSuccess(this.function, o);
                break;
            // Unmatched modes reach this branch: 12, and modes 0, 1, 6 and 7, which only apply
            // names.
            default:
                MyUserDataSync.dispatchFailure(this.function, o);
                break;
        }
    }
}
