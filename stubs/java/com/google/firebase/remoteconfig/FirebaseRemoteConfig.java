/* Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served here.
 * There is no server: the values a fetch brings are those set on the stand-in, none unless a test's
 * own call sets them, and a fetch with none fails, so the app keeps what it had. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> remoteValues = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** What the stand-in's server holds; an empty map is no server. */
    public static void setRemoteValues(Map<String, String> values) {
        remoteValues.clear();
        remoteValues.putAll(values);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored but never read, so the minimum fetch interval never throttles fetchAndActivate as
        // it does in Firebase.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        if (remoteValues.isEmpty()) {
            return Tasks.forException(new IllegalStateException("no Remote Config server"));
        }
        active.clear();
        active.putAll(remoteValues);
        return Tasks.forResult(true);
    }

    public boolean getBoolean(String key) {
        // Only true in any letter case gives true here; Firebase also reads values like 1, yes and
        // on as true.
        return Boolean.parseBoolean(active.get(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(active.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
