/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here), with the
 * members the app calls. There is no Firebase project to fetch from: it holds only the values set through
 * setDefaultsAsync (a test's own call), so getString answers "" for anything else, as the real one does
 * for a key without a value. fetchAndActivate fails as it does offline, unless a test has handed values in,
 * which then stand for the fetched ones.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (values) {
            values.clear();
            for (Map.Entry<String, Object> e : defaults.entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fails with no server to reach; with values handed in by a test, completes at once with them active. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (values) {
            if (values.isEmpty()) return Tasks.forException(new java.io.IOException("no Firebase project to fetch from"));
        }
        // Always true in this stub. The real call gives false when the fetched values were already
        // active.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }
}
