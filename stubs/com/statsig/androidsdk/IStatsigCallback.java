// Stand-in for the Statsig SDK and its service, which no registry here serves: a small local
// replacement with only the members that the app calls.
package com.statsig.androidsdk;

public interface IStatsigCallback {
    void onStatsigInitialize(InitializationDetails initializationDetails);

    void onStatsigInitialize();

    void onStatsigUpdateUser();
}
