/*
 * Drives Home's card, QR, card choice, rewards, promotions and coupons against the stub server.
 * signIn starts Backend, keeps the server it returns, and seeds a member with the given points and
 * cards before storing a login and token. home then builds Home on a tab and waits until the
 * member is stored. This class's await also moves the main looper's clock 200 ms each round, so
 * delayed posts, layout and countdowns advance while it waits. open checks each intent's target
 * before building the screen. points and coupon read the server's tables directly, which is how
 * the tests check what a redeem changed.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Random;

import d8.MemberData;
import d8.SavedCards;
import i8.SwipeButton;
import j8.PreferenceStore;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import server.StubServer;
import t7.ApiClient;
import y7.Strings;

/** Card and QR, choosing a card, rewards and redeeming, promotions, coupons, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    StubServer server;
    JsonObject member;
    ActivityController<HomeActivity> homeController;

    /** A fresh member with these points and cards, signed in (login and token stored). */
    void signIn(int points, String... cardTypes) {
        server = Backend.start();
        // A nine-digit id from 100000000 to 899999999.
        String id = String.valueOf(100000000 + new Random().nextInt(800000000));
        member = new JsonObject();
        member.addProperty("id", Integer.parseInt(id));
        member.addProperty("customerId", "T6-" + id);
        member.addProperty("point", points);
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        HashMap<String, String> login = new HashMap<>();
        login.put("id", id);
        PreferenceStore.put(login, Strings.get("Login"));
        synchronized (server) {
            server.table("members").add(member);
            PreferenceStore.put(server.issueToken(id), Strings.get("AccessToken"));
            for (String type : cardTypes) {
                // Each card is a deep copy of the type's template row, so adding the id and number
                // does not touch the template shared by later cards and tests.
                JsonObject card = server.find("cardTypes", "type", type).deepCopy();
                card.addProperty("id", "t6-" + id + type);
                // The card number is the type name's length followed by the id: "gold" and id
                // 123456789 give "4123456789".
                card.addProperty("cardNo", type.length() + id);
                card.addProperty("customerId", "T6-" + id);
                server.table("cards").add(card);
            }
        }
    }

    /** Home opened on that tab, as after a login. */
    HomeActivity home(int tab) {
        // The controller is kept so tests can pause and resume Home to make it redraw.
        homeController = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("goto_tab", tab)).setup();
        Backend.await(() -> PreferenceStore.get(Strings.get("Member")) != null);
        return homeController.get();
    }

    /** Lets the replies still on the way arrive in this test rather than in the next one. */
    @After
    public void drain() {
        Backend.drain();
    }

    /** Waits until the condition holds, moving the clock on (delayed posts, layout). */
    static void await(java.util.function.BooleanSupplier condition) {
        Backend.await(() -> {
            // Without this step, posts delayed on the main looper would never run while the test
            // waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Scrolls first and idles so the row is laid out and bound; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the image view's picture (Glide's request) has loaded. */
    static boolean loaded(Activity activity, int id) {
        // A new target on the same view reads back the request Glide stored on it; no request
        // means no load has started.
        Request request = new DrawableImageViewTarget(activity.findViewById(id)).getRequest();
        return request != null && request.isComplete();
    }

    int points() {
        return member.get("point").getAsInt();
    }

    JsonObject coupon(String rewardId) {
        for (JsonElement e : server.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            // Returns the first coupon of this member for the reward, or null when there is none.
            if (c.get("memberId").equals(member.get("id")) && c.get("rewardId").getAsString().equals(rewardId)) {
                return c;
            }
        }
        return null;
    }

    /** The text a QR or bar code image (a PNG data URL) holds. */
    static String decode(String dataUrl) throws Exception {
        // Strips the data URL's header, decodes the base64 PNG and passes its ARGB pixels to
        // ZXing, which reads either QR or bar codes.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(dataUrl.replaceFirst("^data:[^,]*,", ""))));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void myQrShowsTheCardCodesUntilTheCountdownEnds() throws Exception {
        signIn(0, "gold");
        HomeActivity home = home(0);
        await(() -> PreferenceStore.get(Strings.get("KEY_MEMBER_CARD")) != null);
        SavedCards.Card card = (SavedCards.Card) PreferenceStore.get(Strings.get("KEY_MEMBER_CARD"));
        // The card line is the card's name, two spaces, then its number.
        assertEquals("Gold Card  " + card.cardNo, text(home, R.id.text_card_no));
        home.findViewById(R.id.card_my_qr).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Both the QR and the bar code carry the card number.
        assertEquals(card.cardNo, decode(intent.getStringExtra("qrcode")));
        assertEquals(card.cardNo, decode(intent.getStringExtra("barcode")));
        MyQRActivity qr = open(MyQRActivity.class, intent).get();
        // read before the image wait below, which moves the clock (and the countdown) 200 ms a round
        assertTrue(text(qr, R.id.text_countdown).matches("30:00|29:5\\d"));
        await(() -> loaded(qr, R.id.image_qr_small) && loaded(qr, R.id.image_barcode_larg) && loaded(qr, R.id.ivCard));
        // Thirty minutes on the clock run the countdown out, and the screen closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(qr.isFinishing());
        // Left before the end, the screen stops its countdown.
        ActivityController<MyQRActivity> left = open(MyQRActivity.class, intent);
        String shown = text(left.get(), R.id.text_countdown);
        // Destroyed before the end, the screen must not go on updating its countdown.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, text(left.get(), R.id.text_countdown));
    }

    @Test
    public void withoutACardMyQrStaysClosed() {
        signIn(0);
        HomeActivity home = home(0);
        // Lets the card fetch end, so the click sees that there is no card.
        drain();
        home.findViewById(R.id.card_my_qr).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aChosenCardBecomesTheCurrentCard() {
        signIn(0, "silver", "gold");
        HomeActivity home = home(0);
        await(() -> PreferenceStore.get(Strings.get("KEY_MEMBER_CARD")) != null);
        // With two cards, the silver one is current until another is chosen.
        assertTrue(text(home, R.id.text_card_no).startsWith("Silver Card"));
        home.findViewById(R.id.card_select).performClick();
        SelectCardActivity select = open(SelectCardActivity.class, shadowOf(home).getNextStartedActivity()).get();
        LinearLayout cards = select.findViewById(R.id.card_layout);
        await(() -> cards.getChildCount() == 2);
        // The second card in the list is the gold one; choosing it stores it and closes the
        // screen.
        cards.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals("Gold Card", ((SavedCards.Card) PreferenceStore.get(Strings.get("KEY_MEMBER_CARD"))).name);
        // Home shows the new card only after it resumes.
        homeController.pause().resume();
        assertTrue(text(home, R.id.text_card_no).startsWith("Gold Card"));
    }

    @Test
    public void aRewardRedeemedTakesItsPointsAndGoesToMyCoupons() {
        signIn(200);
        HomeActivity home = home(0);
        home.findViewById(R.id.card_reward).performClick();
        ShadowActivity.IntentForResult toReward = shadowOf(home).getNextStartedActivityForResult();
        // Both the reward list and its detail are started for a result with the same request code,
        // 1104.
        assertEquals(1104, toReward.requestCode);
        RewardActivity reward = open(RewardActivity.class, toReward.intent).get();
        RecyclerView bar = reward.findViewById(R.id.recyclerview_cat);
        RecyclerView all = reward.findViewById(R.id.recyclerview_all);
        RecyclerView list = reward.findViewById(R.id.recyclerview_list);
        // Waits for three entries in the full list and for the list adapter's entry 1 to have its
        // items.
        await(() -> all.getAdapter().getItemCount() == 3 && reward.getListAdapter().items.get(1).getItems() != null);
        assertEquals("My points: 200", ((TextView) row(all, 0)).getText().toString());
        // Choosing category 1 hides the full list and shows that category's list, a "Drinks"
        // header followed by its rewards.
        row(bar, 1).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, all.getVisibility());
        assertEquals("Drinks", ((TextView) row(list, 0)).getText().toString());
        assertEquals("150 points", ((TextView) row(list, 2).findViewById(R.id.text_point)).getText().toString());
        row(list, 2).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(reward).getNextStartedActivityForResult();
        assertEquals(1104, toDetail.requestCode);
        PromotionDetailActivity detail = open(PromotionDetailActivity.class, toDetail.intent).get();
        assertEquals("Large coffee", text(detail, R.id.text_title));
        detail.findViewById(R.id.btn_redeem).performClick();
        await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Redeeming the 150-point reward leaves 200 − 150 = 50 points.
        assertEquals(50, points());
        assertEquals("Large coffee", coupon("rw2").get("title").getAsString());
        // The detail's OK result makes the reward list close too, passing its result on to Home.
        shadowOf(reward).receiveResult(toDetail.intent, Activity.RESULT_OK, null);
        assertTrue(reward.isFinishing());
        // Home is paused while the result arrives and then resumed, in the order Android delivers
        // results.
        homeController.pause();
        shadowOf(home).receiveResult(toReward.intent, shadowOf(reward).getResultCode(), null);
        homeController.resume();
        // The result moves Home to page 1, the coupon page that goto_tab 1 opens in the coupon
        // test.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.contentViewpager)).getCurrentItem());
        LinearLayout coupons = home.findViewById(R.id.coupon_list);
        await(() -> coupons.getChildCount() == 1);
        assertEquals("Large coffee\nAvailable", ((TextView) coupons.getChildAt(0)).getText().toString());
        // The stored member is fetched again and then holds the 50 points shown on tab 0.
        await(() -> ((MemberData) PreferenceStore.get(Strings.get("Member"))).getInfo().point == 50);
        ((TabLayout) home.findViewById(R.id.tableContent)).getTabAt(0).select();
        await(() -> text(home, R.id.text_point).equals("50 points"));
    }

    @Test
    public void aRedeemTheServerRefusesShowsWhyAndChangesNothing() {
        signIn(100);
        // The detail is opened as a reward with rw3's JSON, as the list would pass it.
        String cheesecake = server.find("promotions", "id", "rw3").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class).putExtra("isReward", true).putExtra("data", cheesecake);
        PromotionDetailActivity detail = open(PromotionDetailActivity.class, intent).get();
        detail.findViewById(R.id.btn_redeem).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal names the reward's cost and the member's points, and nothing
        // changes.
        assertEquals("Not enough points: this reward needs 300, you have 100", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(100, points());
        assertNull(coupon("rw3"));
    }

    @Test
    public void promotionsListTheServersPromotions() {
        signIn(0);
        HomeActivity home = home(0);
        home.findViewById(R.id.card_promotion).performClick();
        PromotionActivity promotions = open(PromotionActivity.class, shadowOf(home).getNextStartedActivity()).get();
        // The promotion list is the container's first child, with a header as row 0.
        RecyclerView list = (RecyclerView) ((FrameLayout) promotions.findViewById(R.id.container)).getChildAt(0);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Promotions", ((TextView) row(list, 0)).getText().toString());
        assertEquals("Happy hour", ((TextView) row(list, 2).findViewById(R.id.text_title)).getText().toString());
        row(list, 2).performClick();
        PromotionDetailActivity detail = open(PromotionDetailActivity.class, shadowOf(promotions).getNextStartedActivity()).get();
        assertEquals("20% off all drinks from 3 to 5 pm", text(detail, R.id.text_detail));
        // Opened as a promotion, not as a reward, the detail has no redeem button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_redeem).getVisibility());
    }

    @Test
    public void aCouponUsedShowsItsCodeAndThenShowsAsUsed() throws Exception {
        signIn(0);
        HomeActivity home = home(1);
        drain(); // the tab's first (empty) coupon list arrives before the reload below, not after it
        // Redeems rw1 directly through the API with this member's bearer token, so a coupon exists
        // before the list reloads.
        assertTrue(ApiClient.Companion.getInstance().service.redeemReward("rw1", "en", ApiClient.bearer()).execute().isSuccessful());
        home.findViewById(R.id.my_coupon_btn).performClick();
        LinearLayout coupons = home.findViewById(R.id.coupon_list);
        await(() -> coupons.getChildCount() == 1);
        assertEquals("Welcome iced tea\nAvailable", ((TextView) coupons.getChildAt(0)).getText().toString());
        coupons.getChildAt(0).performClick();
        CouponDetailActivity detail = open(CouponDetailActivity.class, shadowOf(home).getNextStartedActivity()).get();
        // The code stays hidden until the coupon is swiped.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_code).getVisibility());
        SwipeButton swipe = (SwipeButton) ((FrameLayout) detail.findViewById(R.id.swipe_btn_layout)).getChildAt(0);
        // A full swipe uses the coupon on the server and shows its code.
        swipe.setProgress(swipe.getMax());
        await(() -> detail.findViewById(R.id.layout_code).getVisibility() == View.VISIBLE);
        assertTrue(coupon("rw1").has("usedAt"));
        assertEquals(coupon("rw1").get("couponNo").getAsString(), text(detail, R.id.text_coupon_no));
        // The code shows for sixty minutes; the regex allows the clock to have moved up to ten
        // seconds.
        assertTrue(text(detail, R.id.text_countdown).matches("60:00|59:5\\d"));
        await(() -> loaded(detail, R.id.image_qr) && loaded(detail, R.id.image_barcode));
        // After sixty minutes the code hides and the used state shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_code).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_used).getVisibility());
        // Used again (an old screen): the server refuses and says why.
        swipe.setProgress(0);
        swipe.setProgress(swipe.getMax());
        await(() -> "This coupon has already been used".equals(ShadowToast.getTextOfLatestToast()));
        // The list shows it used; its detail is the used (history) form.
        home.findViewById(R.id.my_coupon_btn).performClick();
        await(() -> ((TextView) coupons.getChildAt(0)).getText().toString().endsWith("Used"));
        coupons.getChildAt(0).performClick();
        CouponDetailActivity used = open(CouponDetailActivity.class, shadowOf(home).getNextStartedActivity()).get();
        assertEquals("Used", text(used, R.id.tvStatus));
        assertEquals(View.GONE, used.findViewById(R.id.layout_term).getVisibility());
        assertEquals(View.VISIBLE, used.findViewById(R.id.layout_used).getVisibility());
        // Closed while a second coupon's code shows, the screen stops its countdown.
        assertTrue(ApiClient.Companion.getInstance().service.redeemReward("rw1", "en", ApiClient.bearer()).execute().isSuccessful());
        home.findViewById(R.id.my_coupon_btn).performClick();
        await(() -> coupons.getChildCount() == 2);
        // The list order is not fixed, so the test clicks whichever of the two coupons is not
        // used.
        coupons.getChildAt(((TextView) coupons.getChildAt(0)).getText().toString().endsWith("Used") ? 1 : 0).performClick();
        ActivityController<CouponDetailActivity> closed = open(CouponDetailActivity.class, shadowOf(home).getNextStartedActivity());
        SwipeButton second = (SwipeButton) ((FrameLayout) closed.get().findViewById(R.id.swipe_btn_layout)).getChildAt(0);
        second.setProgress(second.getMax());
        await(() -> closed.get().findViewById(R.id.layout_code).getVisibility() == View.VISIBLE);
        String shown = text(closed.get(), R.id.text_countdown);
        // Destroyed while the code shows, the screen must not go on updating its countdown, so the
        // text stays the same after five seconds.
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, text(closed.get(), R.id.text_countdown));
    }
}
