// Stand-in for the Statsig SDK and its service, which no registry here serves: a small local
// replacement with only the members that the app calls.
package com.statsig.androidsdk;

import org.json.JSONObject;

public class DynamicConfig {
    private final JSONObject value;
    private final String ruleID;

    DynamicConfig(JSONObject value, String ruleID) {
        this.value = value == null ? new JSONObject() : value;
        this.ruleID = ruleID;
    }

    public int getInt(String key, int defaultValue) {
        return value.optInt(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return value.optDouble(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return value.optString(key, defaultValue);
    }

    public String getRuleID() {
        return ruleID;
    }
}
