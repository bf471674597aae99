/*
 * Exercises the WalletExchangeManager singleton against one SportsServer for the whole class. The
 * server's address reaches the code under test through the "sports.server" system property. Each
 * test runs signed in as user 10001 and is signed out afterwards. The test seeds a balance, checks
 * which payment method each price picks, and attempts a diamond exchange that the server refuses.
 * It then checks that signing out clears the KB count.
 */
package com.tencent.news.sports.pay;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet's payment method and diamond exchange under the KB exchange (PayManager); unpaid stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        // The code under test reads the server address from this property; it is cleared again
        // once the class finishes.
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sports.server");
    }

    @Before
    public void signIn() {
        LoginService.signInForTest(0, "10001");
    }

    @After
    public void signOut() {
        LoginService.signInForTest(IUserInfoService.INVALID, "");
    }

    @Test
    public void paymentMethodFollowsKbThenDiamondsAndAnExchangeTheServerRefusesKeepsTheBalance() throws Exception {
        WalletExchangeManager wallet = WalletExchangeManager.getInstance();
        // The asserts below read this balance as 1 diamond and 50 KB. A price of 50 gives method 1
        // and 150 gives 2, while 151, one more, gives 3, so that boundary sits at 150.
        wallet.updateBalance(WalletBalanceDetail.newInstance(1, 50));
        assertEquals(1, wallet.getPaymentMethod(50));
        assertEquals(2, wallet.getPaymentMethod(150));
        assertEquals(3, wallet.getPaymentMethod(151));

        List<String> done = new ArrayList<>();
        // calcDiamondsForKb turns a KB amount of 120 into the diamonds to exchange; the listener
        // records the outcome as "isSuccess message".
        wallet.exchangeDiamondToKb(WalletExchangeManager.calcDiamondsForKb(120), new WalletExchangeManager.ExchangeListener() {
            public void onExchangeStart() {
            }

            public void onExchangeDone(boolean isSuccess, String message) {
                done.add(isSuccess + " " + message);
            }
        });
        // The exchange completes asynchronously, so waitFor polls until the listener has fired.
        waitFor(() -> !done.isEmpty());
        assertTrue(done.toString(), done.get(0).startsWith("false"));
        // After the refusal, both counts still match the seeded 50 KB and 1 diamond.
        assertEquals(50, wallet.getKbCount2());
        assertEquals(1, wallet.getDiamondCount2());

        // Signing out through the same hook that signOut uses zeroes the KB count even though
        // nothing was spent.
        LoginService.signInForTest(IUserInfoService.INVALID, "");
        assertEquals(0, wallet.getKbCount2());
    }
}
