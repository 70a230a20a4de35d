// Stand-in for the Statsig SDK and its service, which no registry here serves: a small local
// replacement with only the members that the app calls.
package com.statsig.androidsdk;

public class InitializationDetails {
}
