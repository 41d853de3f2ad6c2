/*
 * Produces one device UUID per process and keeps it across launches. The constructor fills a
 * static field shared by every instance: it reads an id saved in shared preferences first, and if
 * there is none it derives one from ANDROID_ID or picks a random UUID, then saves it.
 * getDeviceUuid only returns that field, so it gives null until a constructor has run.
 */
package com.soltato.sso.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 유니크한 디바이스 아이디를 생성 하는 클래스<br>
 */

public class DeviceUuidFactory {

    protected static final int REQUEST_PHONE_CODE = 1000;

    public static final String PREFS_FILE = "deviceIDFile";
    public static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Shared by all instances; because of the null check under the class lock, only the first
     * constructor call computes it.
     */
    protected static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                final String id = prefs.getString(PREFS_DEVICE_ID, null);
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = UUID.fromString(id);
                } else {
                    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    try {
                        // Skip the well-known shared ANDROID_ID value
                        if (!"9774d56d682e549c".equals(androidId)) {
                            // nameUUIDFromBytes makes a name-based (MD5) UUID, so the same
                            // ANDROID_ID always maps to the same UUID, even after the preferences
                            // are cleared.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));

                        } else {
                            // A random UUID cannot be recomputed, so it outlives the process only
                            // through the saved preference.
                            uuid = UUID.randomUUID();
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                    // apply() writes asynchronously; the in-memory uuid is already set for this
                    // process.
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

}
