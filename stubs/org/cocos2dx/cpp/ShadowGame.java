// Stand-in for the native C++ game, which is not here: a Robolectric shadow of Game whose
// implementations of Game's native methods log each call with its arguments.
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Game.class)
public class ShadowGame extends ShadowActivity {
    private static void call(String method, Object argument) {
        Log.i("native", method + "(" + argument + ")");
    }

    @Implementation
    protected static void sendOfferwallStatus(int status) {
        call("sendOfferwallStatus", status);
    }

    @Implementation
    protected static void sendVideoStatus(int status) {
        call("sendVideoStatus", status);
    }

    @Implementation
    protected static void sendVideoWatched(String placementId) {
        call("sendVideoWatched", "\"" + placementId + "\"");
    }

    @Implementation
    protected static void notifyItemBought(int itemID) {
        call("notifyItemBought", itemID);
    }

    @Implementation
    protected static void notifyOfferwallCoinsGot(int coins) {
        call("notifyOfferwallCoinsGot", coins);
    }

    @Implementation
    protected static void notifyShowOurBigAd(int status) {
        call("notifyShowOurBigAd", status);
    }

    @Implementation
    protected static int getLevel() {
        call("getLevel", "");
        return 0;
    }
}
