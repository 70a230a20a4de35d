/*
 * Checks that an item reaches the native game only after payment, and that only item numbers 1 to
 * 199 open the purchase flow.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Host.logged;
import static org.cocos2dx.cpp.Host.run;
import static org.cocos2dx.cpp.Host.send;
import static org.cocos2dx.cpp.Host.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void itemIsGrantedOnlyWhenPaid() {
        startGame();
        // Message 62 starts the flow for cn12, and without payment nothing is granted. The paying
        // switch is reset in finally so that other tests start unpaid.
        send(62);
        assertEquals(1, logged("Billing: purchase flow started for cn12"));
        assertEquals(0, logged("notifyItemBought"));
        BillingClient.setPaysForTest(true);
        try {
            send(62);
        } finally {
            BillingClient.setPaysForTest(false);
        }
        assertEquals(1, logged("native: notifyItemBought(12)"));
    }

    @Test
    public void onlyItems1To199AreBought() {
        Game game = startGame();
        // Message 100 sets CJni.thickMobile first; after that, items 0 and 200 are refused and 199
        // is accepted.
        send(100);
        assertTrue(CJni.thickMobile);
        game.buyItem(0);
        game.buyItem(200);
        // run(0) runs the callbacks posted by the asynchronous product query before anything is
        // counted.
        run(0);
        assertEquals(0, logged("purchase flow started"));
        game.buyItem(199);
        run(0);
        assertEquals(1, logged("purchase flow started for cn199"));
    }
}
