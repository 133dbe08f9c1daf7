/*
 * Drives ActivityPoker through Robolectric to check the sign-in and real-name gate, the shop and
 * its payment limits, purchase signature checks, rewarded videos and interstitials. setUp resets
 * the static HMS and ad hooks and the preferences before each test, because these are shared
 * across tests. A test then sets the case it needs on the static hooks of HuaweiIdAuthService,
 * PlayersClient or IapClient, starts the app to the welcome screen and clicks its views. After
 * every action the main looper is drained, because HMS Task listeners and dialog work are posted
 * to it. ShadowIapClient records each product that reaches the purchase API, so refused purchases
 * can be told apart from cancelled ones.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdk.AdSdk;
import com.belvitor.game.llpoker.popwin.DialogHelp;
import com.belvitor.game.llpoker.popwin.DialogPay;
import com.belvitor.game.llpoker.popwin.DialogSetting;
import com.garrino.game.base.abandon.AbandonBaseDialog;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.consts;
import com.garrino.game.mypay.MyApplication;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.mypay.MyPay;
import com.garrino.game.mypay.util.CipherUtil;
import com.garrino.game.mypay.util.DeliveryUtils;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Sign-in gate, shop and purchase, rewarded video and interstitial, through ActivityPoker and MyPay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowIapClient.class, instrumentedPackages = "com.huawei.hms.iap")
public class PayTest {
    /** Records which products the app asks the IAP client to sell, then lets the stand-in answer. */
    @Implements(IapClient.class)
    public static class ShadowIapClient {
        /**
         * Product ids passed to createPurchaseIntent, in call order; static, so setUp clears it
         * before each test.
         */
        static final List<String> asked = new ArrayList<>();
        @RealObject
        IapClient real;

        @Implementation
        protected Task<PurchaseIntentResult> createPurchaseIntent(String productId, int priceType) {
            asked.add(productId);
            return reflector(Client.class, real).createPurchaseIntent(productId, priceType);
        }

        @ForType(IapClient.class)
        interface Client {
            @Direct
            Task<PurchaseIntentResult> createPurchaseIntent(String productId, int priceType);
        }
    }

    private ActivityPoker ap;
    private Prefs prefs;

    @Before
    public void setUp() {
        AppTesting.defaultPlayer();
        // Every purchase answers with a cancelled order unless a test sets another result, so
        // buy() adds nothing by default.
        IapClient.setPurchaseResult(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
        IapClient.setOwnedPurchases(null, null);
        ShadowIapClient.asked.clear();
        // The chained assignment sets both counters to 0.
        AdSdk.videoShown = AdSdk.instlShown = 0;
        AdSdk.videoWatched = true;
        prefs = new Prefs(MyApplication.getInstance());
        // as LaunchActivity's agree button leaves it
        prefs.setHasAgreePrivacy(true);
        MyApplication.getInstance().init();
    }

    private void start() {
        ap = AppTesting.startToWelcome().get();
        // Task listeners run only when the main looper runs, so nothing started by the launch has
        // finished until this idle.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        ap.findViewById(id).performClick();
        idle();
    }

    /**
     * Collects TextViews depth-first in pre-order and returns the same list, so callers can pass a
     * fresh list inline.
     */
    private static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The latest dialog must be the limit dialog; returns its message. */
    private static String abandonMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AbandonBaseDialog && d.isShowing());
        // Takes the first TextView in pre-order as the message; a dialog without any text throws
        // IndexOutOfBoundsException here.
        return texts(d.getWindow().getDecorView(), new ArrayList<>()).get(0).getText().toString();
    }

    private static void abandonConfirm() {
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            // contentEquals compares the CharSequence directly, so styled text matches too; every
            // TextView with that text is clicked.
            if ("确定".contentEquals(t.getText())) t.performClick();
        }
        idle();
    }

    @Test
    public void signedInPlayerPassesMainButtons() {
        start();
        click(R.id.btn_main_setting);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSetting);
        click(R.id.btn_main_help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelp);
        // the shop id has no view on the main layout: hand the handler a view with it
        View shop = new View(ap);
        shop.setId(R.id.btn_main_shop);
        ap.onMainLayoutBtnClick(shop);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPay);
        click(R.id.iv_main_watchvideo);
        assertEquals(1, AdSdk.videoShown);
        click(R.id.btn_main_start);
        // The deal button exists only once the game screen has been entered.
        assertTrue(ap.findViewById(R.id.btn_game_deal) != null);
    }

    @Test
    public void notSignedInStartShowsDialog5AndConfirmSignsIn() {
        HuaweiIdAuthService.setSignedIn(false);
        start();
        // init's silent sign-in failed and opened the sign-in page: the player backs out of it
        Intent page = shadowOf(ap).getNextStartedActivity();
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, page.getAction());
        shadowOf(ap).receiveResult(page, Activity.RESULT_CANCELED, null);
        idle();
        click(R.id.btn_main_start);
        assertTrue(abandonMessage().contains("登录"));
        assertNull(ap.findViewById(R.id.btn_game_deal));
        abandonConfirm();
        page = shadowOf(ap).getNextStartedActivity();
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, page.getAction());
        // The request intent itself is returned as the result data.
        shadowOf(ap).receiveResult(page, Activity.RESULT_OK, page);
        idle();
        click(R.id.btn_main_start);
        assertTrue(ap.findViewById(R.id.btn_game_deal) != null);
    }

    @Test
    public void playerWhoQuitsBeforeSigningInSignsInAtTheNextStart() {
        AppTesting.trapExit();
        HuaweiIdAuthService.setSignedIn(false);
        start();
        // the player backs out of the sign-in page and quits
        Intent page = shadowOf(ap).getNextStartedActivity();
        shadowOf(ap).receiveResult(page, Activity.RESULT_CANCELED, null);
        idle();
        click(R.id.btn_main_exit);
        View quit = ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_confirm);
        // (the trap may have been set from another sandbox, whose ExitCalled is another class)
        assertEquals("System.exit", assertThrows(SecurityException.class, quit::performClick).getMessage());
        // the next start is a new process, where the player is signed in
        HuaweiIdAuthService.setSignedIn(true);
        // Running onCreate again makes the application initialise as on a fresh start.
        MyApplication.getInstance().onCreate();
        start();
        click(R.id.btn_main_start);
        assertTrue(ap.findViewById(R.id.btn_game_deal) != null);
    }

    @Test
    public void notRealNameStartShowsDialog6AndConfirmSignsInAgain() {
        PlayersClient.setRealName(false);
        start();
        click(R.id.btn_main_start);
        assertTrue(abandonMessage().contains("实名"));
        assertNull(ap.findViewById(R.id.btn_game_deal));
        PlayersClient.setRealName(true); // the player completes the verification
        abandonConfirm();
        click(R.id.btn_main_start);
        assertTrue(ap.findViewById(R.id.btn_game_deal) != null);
    }

    @Test
    public void heartbeatRefreshesThePlayersVerification() throws Exception {
        PlayersClient.setRealName(false);
        start();
        PlayersClient.setRealName(true); // verified meanwhile, outside the game
        // what the 15-minute heartbeat timer sends
        Field pay = ActivityPoker.class.getDeclaredField("myPay"), heartbeat = MyPay.class.getDeclaredField("handler");
        pay.setAccessible(true);
        heartbeat.setAccessible(true);
        ((Handler) heartbeat.get(pay.get(ap))).sendMessage(new Message());
        idle();
        click(R.id.btn_main_start);
        assertTrue(ap.findViewById(R.id.btn_game_deal) != null);
    }

    private void toGame() {
        click(R.id.btn_main_start);
        // The level dialog is expected to be the latest dialog after the start click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_level_base5).performClick();
        idle();
    }

    /** Opens the shop (the latest dialog), presses a product and answers the cashier with the stand-in's result. */
    private void buy(int payButton) {
        ShadowDialog.getLatestDialog().findViewById(payButton).performClick();
        idle();
        // Returns null when no activity was started for a result, so a refused purchase fails this
        // helper with a NullPointerException.
        ShadowActivity.IntentForResult r = shadowOf(ap).getNextStartedActivityForResult();
        assertEquals(IapClient.ACTION_PURCHASE, r.intent.getAction());
        // RESULT_OK only closes the cashier; these tests rely on the outcome set with
        // IapClient.setPurchaseResult, which is cancelled by default.
        shadowOf(ap).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private boolean dealButtonsShown() {
        return ap.findViewById(R.id.btn_game_deal).getVisibility() == View.VISIBLE
                && ap.findViewById(R.id.btn_game_good_deal).getVisibility() == View.VISIBLE;
    }

    @Test
    public void shopSellsFiveProductsAndUnpaidAddsNothing() {
        start();
        toGame();
        click(R.id.btn_game_good_deal); // none left: the shop opens
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPay);
        buy(R.id.btn_pay_2);
        click(R.id.btn_game_deal); // dealing hides the deal buttons
        assertFalse(dealButtonsShown());
        // With btn_pay_2 above, this makes five purchases, and their order must match
        // consts.poker_ids for the assertion at 265.
        for (int b : new int[]{R.id.btn_pay_3, R.id.btn_pay_6, R.id.btn_pay_7, R.id.btn_pay_10}) {
            click(R.id.btn_game_shop);
            buy(b);
            assertTrue(dealButtonsShown()); // onPayFailed
        }
        assertEquals(Arrays.asList(consts.poker_ids), ShadowIapClient.asked);
        // All five answers are cancelled, so no good deals are granted.
        assertEquals(0, prefs.getGoodDealTimes());
    }

    @Test
    public void minorIsRefusedItemsOf50AndPurchasesPastTotal200() {
        PlayersClient.setAdult(false);
        // poker_prices is a shared static array: the original is changed for start() only, and the
        // finally block points the field back at the unchanged clone.
        String[] prices = consts.poker_prices.clone();
        consts.poker_prices[4] = "50"; // a build whose last item costs 50
        try {
            start();
        } finally {
            consts.poker_prices = prices;
        }
        toGame();
        // Total spent is 199, so the case at 290 is under the 200 limit and the case at 293 is at
        // it.
        prefs.addCost(199);
        click(R.id.btn_game_deal);
        click(R.id.btn_game_shop);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_10).performClick();
        idle();
        assertTrue(abandonMessage().contains("50"));
        // While the refusal dialog is open the deal buttons stay hidden.
        assertFalse(dealButtonsShown());
        abandonConfirm(); // counts as a failed payment
        assertTrue(dealButtonsShown());
        click(R.id.btn_game_shop);
        // The order is cancelled, so the total stays 199; the limit is checked against what was
        // already spent, since 199 plus 7 would exceed 200.
        buy(R.id.btn_pay_7); // 7 with 199 spent is still allowed
        // 199 plus 1 makes 200, which is enough for the next purchase to be refused.
        prefs.addCost(1);
        click(R.id.btn_game_shop);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_2).performClick();
        idle();
        assertTrue(abandonMessage().contains("200"));
        // Both refusals happen before the purchase API is called, so only the allowed product
        // reaches it.
        assertEquals(Arrays.asList("poker_deal_7"), ShadowIapClient.asked);
        assertNull(shadowOf(ap).getNextStartedActivityForResult());
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        // Each call makes a new 2048-bit RSA pair, so keys() gives a key that differs from any
        // earlier one.
        g.initialize(2048);
        return g.generateKeyPair();
    }

    private static String sign(String data, KeyPair k) throws Exception {
        Signature s = Signature.getInstance("SHA256WithRSA");
        s.initSign(k.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT wraps lines and ends with a newline, so the checks receive wrapped text.
        return Base64.encodeToString(s.sign(), Base64.DEFAULT);
    }

    @Test
    public void doCheckAcceptsOnlyAnUntouchedSignatureOfItsKey() throws Exception {
        KeyPair k = keys();
        String pub = Base64.encodeToString(k.getPublic().getEncoded(), Base64.DEFAULT);
        String data = "{\"productId\":\"poker_deal_2\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
        String sign = sign(data, k);
        assertTrue(CipherUtil.doCheck(data, sign, pub));
        // Changing the data, here poker_deal_2 to poker_deal10, invalidates the signature.
        assertFalse(CipherUtil.doCheck(data.replace("_2", "10"), sign, pub));
        // A valid signature made with another private key is rejected as well.
        assertFalse(CipherUtil.doCheck(data, sign(data, keys()), pub));
    }

    @Test
    public void paidResultSignedWithoutTheMakersKeyDeliversNothing() throws Exception {
        MyConfig.init("com.belvitor.game.llpoker.huawei", false); // the released package: the maker's public key
        String data = "{\"productId\":\"poker_deal_10\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
        // A well-formed paid order whose signature comes from a fresh key rather than the key
        // configured at 326.
        IapClient.setPurchaseResult(OrderStatusCode.ORDER_STATE_SUCCESS, data, sign(data, keys()));
        start();
        toGame();
        click(R.id.btn_game_shop);
        buy(R.id.btn_pay_10);
        assertEquals(0, prefs.getGoodDealTimes());
        assertEquals(0, prefs.getCostTotal());
        // The token t1 is not recorded as delivered either, along with no deals and no cost.
        assertFalse(DeliveryUtils.isDelivered(ap, "t1"));
    }

    /** Plays the dealt round as a player pressing hint and play (bidding 3) until the settle panel shows. */
    private void playToSettle() {
        // Clicked in this order: the first button that is visible and enabled is pressed on each
        // turn.
        View[] b = {ap.findViewById(R.id.btn_game3), ap.findViewById(R.id.btn_game2), ap.findViewById(R.id.btn_game0)};
        // Ready when the settle panel exists or the player has a button to press.
        BooleanSupplier turn = () -> ap.findViewById(R.id.btn_settle_continue) != null
                || Arrays.stream(b).anyMatch(v -> v.getVisibility() == View.VISIBLE && v.isEnabled());
        click(R.id.btn_game_deal);
        // At most 200 turns, so a round that never settles cannot loop forever.
        for (int n = 0; n < 200 && ap.findViewById(R.id.btn_settle_continue) == null; n++) {
            AppTesting.waitUntil(turn);
            for (View v : b) {
                if (v.getVisibility() == View.VISIBLE && v.isEnabled()) {
                    v.performClick();
                    break;
                }
            }
        }
        AppTesting.pass(1500); // the panel slides in
    }

    @Test
    public void videoGivesTwoDealsAndEveryThirdSettledGameShowsAnInterstitial() {
        prefs.setSpeedAi(1);
        // Starting from 1, the first settle makes 2 games with no interstitial and the second
        // makes 3, which shows one.
        prefs.setGameTimes(1); // one game played before
        start();
        click(R.id.iv_main_watchvideo);
        // One fully watched video grants 2 good deals.
        assertEquals(2, prefs.getGoodDealTimes());
        assertEquals("恭喜你获得2次好牌", ShadowToast.getTextOfLatestToast());
        AdSdk.videoWatched = false; // closed before the end: no reward
        click(R.id.iv_main_watchvideo);
        // The video counts as shown, but no reward is given because it was closed early.
        assertEquals(2, AdSdk.videoShown);
        assertEquals(2, prefs.getGoodDealTimes());
        toGame();
        playToSettle();
        assertEquals(0, AdSdk.instlShown);
        click(R.id.btn_settle_continue);
        playToSettle();
        assertEquals(3, prefs.getGameTimes());
        assertEquals(1, AdSdk.instlShown);
    }
}
