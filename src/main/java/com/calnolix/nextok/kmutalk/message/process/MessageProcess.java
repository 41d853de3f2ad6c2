/*
 * Base class for handlers that turn one incoming Message into a MessageProcessResult. It gives
 * subclasses the local user and device ids to compare against the sender, plus lifecycle hooks
 * that do nothing unless overridden.
 */
package com.calnolix.nextok.kmutalk.message.process;

import android.content.Context;

import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;
import com.calnolix.nextok.kmutalk.message.Message;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageProcess {
    private final Context context;

    public abstract MessageProcessResult process(Message msg);

    public MessageProcess(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getSelfDeviceid() {
        return DeviceUuidFactory.getDeviceUuid(context);
    }

    public final String getSelfid() {
        // Returns null when no userid preference has been stored.
        return PrefUtil.Companion.getString("userid", null);
    }

    public void onBefore() {
    }

    public void onComplete() {
    }

    public void onError() {
    }

    public void onIgnore() {
    }
}
