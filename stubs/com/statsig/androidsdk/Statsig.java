// Stand-in for the Statsig SDK and its service, which no registry here serves: a small local
// replacement with only the members that the app calls.
// Configs and experiments come from the JSON file that the system property statsig.values names,
// {"configs": {name: {key: value}}, "experiments": {name: {"rule_id": id, "value": {key: value}}}};
// without it, or for a name or key that it lacks, each getter returns the caller's default, as the
// SDK does offline. Events go to the log.
package com.statsig.androidsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class Statsig {
    private static JSONObject values = new JSONObject();
    private static StatsigOptions options;
    private static boolean initialized;

    public static void initializeAsync(Application application, String sdkKey, StatsigUser user,
                                       IStatsigCallback callback, StatsigOptions statsigOptions) {
        options = statsigOptions;
        values = readValues();
        Log.i("Statsig", "initialising for user " + user.userID);
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            callback.onStatsigInitialize(new InitializationDetails());
        });
    }

    private static JSONObject readValues() {
        String file = System.getProperty("statsig.values");
        if (file == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("Statsig", "no values read from " + file, e);
            return new JSONObject();
        }
    }

    private static JSONObject entry(String section, String name) {
        JSONObject entries = values.optJSONObject(section);
        return entries == null ? null : entries.optJSONObject(name);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static DynamicConfig getConfig(String configName) {
        return new DynamicConfig(entry("configs", configName), "");
    }

    public static DynamicConfig getExperiment(String experimentName) {
        JSONObject experiment = entry("experiments", experimentName);
        return experiment == null ? new DynamicConfig(null, "")
                : new DynamicConfig(experiment.optJSONObject("value"), experiment.optString("rule_id"));
    }

    public static void logEvent(String eventName, double value) {
        log(eventName, value, null);
    }

    public static void logEvent(String eventName, Map<String, String> metadata) {
        log(eventName, null, metadata);
    }

    private static void log(String eventName, Double value, Map<String, String> metadata) {
        if (options != null && options.loggingEnabled) {
            Log.i("Statsig", "event " + eventName + " value=" + value + " metadata=" + metadata);
        }
    }

    public static void shutdown() {
        initialized = false;
        options = null;
        Log.i("Statsig", "shut down");
    }
}
