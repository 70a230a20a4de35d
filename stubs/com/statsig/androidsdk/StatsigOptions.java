// Stand-in for the Statsig SDK and its service, which no registry here serves: a small local
// replacement with only the members that the app calls.
package com.statsig.androidsdk;

public class StatsigOptions {
    boolean loggingEnabled = true;

    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
