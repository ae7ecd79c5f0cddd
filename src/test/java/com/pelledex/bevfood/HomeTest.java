/*
 * Robolectric tests drive HomeActivity and the screens it opens against the StubServer that
 * Backend starts. setUp seeds a member and a card, then stores a login id and a server-issued
 * token in PreferenceStore. home() launches the activity and returns only after the member record
 * has reached preferences, so every test starts from a loaded home. Small helpers read tab views,
 * drawable ids, pager pages and started intents. The tests click through the screens and check
 * which activity starts next, passing conditions to Backend.await for asynchronous replies, and
 * drain runs after each test.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.pelledex.bevfood.customview.CustomViewPager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Random;

import d8.MemberData;
import d8.Promotion;
import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import server.StubServer;
import y7.Strings;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Started fresh in setUp; coupon() and note() add rows to its tables while holding its
     * monitor.
     */
    StubServer server;
    /**
     * Random member id as text; customerId "C"+id, cardNo "7"+id, coupon ids and note ids are all
     * built from it.
     */
    String id;

    /** A fresh signed-in member with 120 points and a card. */
    @Before
    public void setUp() {
        server = Backend.start();
        // nextInt(800000000) plus 100000 gives 100000 to 800099999, always below
        // Integer.MAX_VALUE, so Integer.parseInt here and in coupon() succeeds.
        id = String.valueOf(100000 + new Random().nextInt(800000000));
        JsonObject member = new JsonObject();
        member.addProperty("id", Integer.parseInt(id));
        member.addProperty("customerId", "C" + id);
        member.addProperty("firstName", "Nok");
        member.addProperty("lastName", "Home");
        member.addProperty("point", 120);
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", "7" + id);
        card.addProperty("name", "Silver Card");
        card.addProperty("customerId", "C" + id);
        // The member and card rows go in under the server's monitor, so any code that synchronizes
        // on the same object sees both rows or neither.
        synchronized (server) {
            server.table("members").add(member);
            server.table("cards").add(card);
        }
        // Must come before the two puts below, which write through this instance.
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        HashMap<String, String> login = new HashMap<>();
        login.put("id", id);
        PreferenceStore.put(login, Strings.get("Login"));
        // A token that the stub server issued for this same id is stored under the AccessToken
        // key, next to the Login map that holds only the id.
        PreferenceStore.put(server.issueToken(id), Strings.get("AccessToken"));
    }

    @After
    public void drain() {
        Backend.drain();
    }

    /**
     * setup() runs the activity through create, start and resume; the await then holds until a
     * Member value is stored, which the tests later read back as MemberData.
     */
    HomeActivity home(Intent intent) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Backend.await(() -> PreferenceStore.get(Strings.get("Member")) != null);
        return activity;
    }

    static View tabView(HomeActivity home, int position) {
        // Reads the custom view of the tab at this position; a position past the tab count gives a
        // null tab and a NullPointerException here.
        return ((TabLayout) home.findViewById(R.id.tableContent)).getTabAt(position).getCustomView();
    }

    static int icon(View tab) {
        // getCreatedFromResId returns the drawable resource the ImageView's image was built from,
        // so active and inactive icons can be compared as R.drawable ids.
        return shadowOf(((ImageView) tab.findViewById(R.id.tab_image)).getDrawable()).getCreatedFromResId();
    }

    static Class<?> next(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the
        // following start, and null means nothing else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Resolves the target class from the intent's component; an implicit intent with no
            // component would throw a NullPointerException here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so callers need not declare the checked
            // exception and the test simply fails.
            throw new AssertionError(e);
        }
    }

    static Fragment page(HomeActivity home, int position) {
        ((CustomViewPager) home.findViewById(R.id.contentViewpager)).setCurrentItem(position);
        // Idling the main looper lets the page switch and its fragment transaction finish before
        // the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getMenuAdapter().getItem(position);
    }

    @Test
    public void homeShowsTheTabsAndTheMembersCard() {
        // Cleared first, so the check below proves that this launch subscribed to "News".
        FirebaseMessaging.getInstance().topics.clear();
        HomeActivity home = home(new Intent());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("News"));
        // Titles and icons line up by index; only tab 0 shows its active icon because no goto_tab
        // extra is given.
        String[] titles = {"Card", "My Coupon", "Delivery", "Booking", "More"};
        int[] icons = {R.drawable.ic_card_active, R.drawable.ic_my_coupon, R.drawable.ic_delivery, R.drawable.ic_booking, R.drawable.ic_more};
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tableContent)).getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tabView(home, i).findViewById(R.id.tab_text)).getText().toString());
            assertEquals(icons[i], icon(tabView(home, i)));
        }
        MemberData stored = (MemberData) PreferenceStore.get(Strings.get("Member"));
        assertEquals("C" + id, stored.getInfo().getCustomerId());
        View card = home.getMenuAdapter().getItem(0).getView();
        // Waits until the card page shows the seeded card number "7"+id before the name and points
        // are checked.
        Backend.await(() -> ((TextView) card.findViewById(R.id.text_card_no)).getText().toString().contains("7" + id));
        assertEquals("Nok Home", ((TextView) card.findViewById(R.id.text_member_name)).getText().toString());
        assertEquals("120 points", ((TextView) card.findViewById(R.id.text_point)).getText().toString());
        int[] entries = {R.id.card_my_qr, R.id.card_select, R.id.card_reward, R.id.card_lucky_draw, R.id.card_promotion};
        Class<?>[] screens = {MyQRActivity.class, SelectCardActivity.class, RewardActivity.class, LuckyDrawActivity.class, PromotionActivity.class};
        // Each click's started intent is consumed by next(), so the loop checks exactly one start
        // per entry, in order.
        for (int i = 0; i < entries.length; i++) {
            card.findViewById(entries[i]).performClick();
            assertEquals(screens[i], next(home));
        }
    }

    @Test
    public void gotoTabCouponResultAndBackTwice() {
        // goto_tab 4 opens on More: the pager sits at 4, More shows ic_more_active and the Card
        // tab falls back to ic_card.
        HomeActivity home = home(new Intent().putExtra("goto_tab", 4));
        CustomViewPager pager = home.findViewById(R.id.contentViewpager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.drawable.ic_more_active, icon(tabView(home, 4)));
        assertEquals(R.drawable.ic_card, icon(tabView(home, 0)));
        // Request code 1104 with RESULT_OK moves the pager to tab 1.
        home.onActivityResult(1104, Activity.RESULT_OK, null);
        assertEquals(1, pager.getCurrentItem());
        // The first back press only shows the toast; the second one finishes the activity.
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void myCouponTabListsTheCouponsAndReloads() {
        // One coupon exists before launch; a second is added after the first load, and
        // my_coupon_btn reloads the list from 1 row to 2.
        coupon("Free cake");
        HomeActivity home = home(new Intent().putExtra("goto_tab", 1));
        View tab = page(home, 1).getView();
        LinearLayout list = tab.findViewById(R.id.coupon_list);
        Backend.await(() -> list.getChildCount() == 1);
        // Each coupon row reads "title" then a newline then "Available".
        assertEquals("Free cake\nAvailable", ((TextView) list.getChildAt(0)).getText().toString());
        coupon("Free tea");
        tab.findViewById(R.id.my_coupon_btn).performClick();
        Backend.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals(CouponDetailActivity.class, next(home));
    }

    void coupon(String title) {
        JsonObject c = new JsonObject();
        // Ids differ only by title length: "Free cake" gives "c"+id+"9" and "Free tea" gives
        // "c"+id+"8"; two titles of the same length would share an id.
        c.addProperty("id", "c" + id + title.length());
        c.addProperty("memberId", Integer.parseInt(id));
        c.addProperty("title", title);
        c.addProperty("expiry", "2099-01-01T00:00:00.000Z");
        synchronized (server) {
            server.table("coupons").add(c);
        }
    }

    @Test
    public void deliveryAndBookingTabsShowTheServersLists() {
        HomeActivity home = home(new Intent());
        LinearLayout delivery = page(home, 2).getView().findViewById(R.id.delivery_list);
        // The list must match the server's delivery table, which needs at least one row because
        // child 0 is clicked next.
        Backend.await(() -> delivery.getChildCount() == server.table("delivery").size());
        delivery.getChildAt(0).performClick();
        assertEquals(WebviewActivity.class, next(home));
        Spinner branches = page(home, 3).getView().findViewById(R.id.booking_branch);
        Backend.await(() -> branches.getCount() == 2);
    }

    @Test
    public void moreTabOpensEachScreen() {
        HomeActivity home = home(new Intent());
        View more = page(home, 4).getView();
        // The More page is ready once its name field shows the seeded "Nok Home".
        Backend.await(() -> ((TextView) more.findViewById(R.id.text_name)).getText().toString().equals("Nok Home"));
        int[] entries = {R.id.more_account, R.id.more_notification, R.id.more_store, R.id.more_history, R.id.more_change_pin, R.id.more_verify_id};
        Class<?>[] screens = {AccountSettingActivity.class, NotificationActivity.class, StoreLocatorActivity.class, HistoryActivity.class, SetPinActivity.class, VerifyIDActivity.class};
        for (int i = 0; i < entries.length; i++) {
            more.findViewById(entries[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i], classOf(started));
            // changePin is true only on the intent to SetPinActivity; for every other screen the
            // extra is absent or false.
            assertEquals(screens[i] == SetPinActivity.class, started.getBooleanExtra("changePin", false));
        }
    }

    /** The promotion that BrowsableActivity opens, after its 500 ms delay. */
    static Intent opened(BrowsableActivity activity) {
        // Each poll moves the main looper clock 600 ms, past the 500 ms delay; peek leaves the
        // intent queued, and the last line removes and returns it.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return shadowOf(activity).peekNextStartedActivityForResult() != null
                    && classOf(shadowOf(activity).peekNextStartedActivityForResult().intent) == PromotionDetailActivity.class;
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static String title(Intent detail) {
        // The detail intent carries the promotion as JSON in its "data" extra, which Gson reads
        // back as a Promotion.
        return new com.google.gson.Gson().fromJson(detail.getStringExtra("data"), Promotion.class).getTitle();
    }

    @Test
    public void promotionLinkOrExtrasOpenTheDetail() {
        Intent extras = new Intent().putExtra("module", "promotion").putExtra("module_code", "pr1");
        Intent plain = opened(Robolectric.buildActivity(BrowsableActivity.class, extras).setup().get());
        assertEquals("Smoothie Monday", title(plain));
        // With a default of true, this passes only if isReward is present and false.
        assertFalse(plain.getBooleanExtra("isReward", true));
        // A seed reward's share link offers Redeem; redeeming lands on my coupon.
        server.find("members", "id", id).addProperty("point", 400);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bevfood://promotion?=rw2")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the package manager routes the browsable VIEW link to BrowsableActivity
        // before the test launches that activity directly.
        assertEquals(BrowsableActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BrowsableActivity linked = Robolectric.buildActivity(BrowsableActivity.class, link).setup().get();
        Intent reward = opened(linked);
        assertEquals("Large coffee", title(reward));
        PromotionDetailActivity detail = Robolectric.buildActivity(PromotionDetailActivity.class, reward).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_redeem).getVisibility());
        detail.findViewById(R.id.btn_redeem).performClick();
        Backend.await(detail::isFinishing);
        // Points go from 400 to 250, so redeeming rw2 took 150.
        assertEquals(250, server.find("members", "id", id).get("point").getAsInt());
        // Empties the started-activity queue, so the check below sees only the intent started by
        // onActivityResult.
        while (shadowOf(linked).getNextStartedActivity() != null) {
        }
        // The detail's own result code is replayed with request code 1104; linked then starts an
        // intent with goto_tab 1, the My Coupon tab, and finishes.
        linked.onActivityResult(1104, shadowOf(detail).getResultCode(), null);
        assertEquals(1, shadowOf(linked).getNextStartedActivity().getIntExtra("goto_tab", 0));
        assertTrue(linked.isFinishing());
        // An unknown module_code makes BrowsableActivity finish and show a toast naming the code.
        Intent unknown = new Intent().putExtra("module", "promotion").putExtra("module_code", "nope");
        BrowsableActivity activity = Robolectric.buildActivity(BrowsableActivity.class, unknown).setup().get();
        Backend.await(activity::isFinishing);
        assertEquals("Promotion not found: nope", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRoutesThroughResultActivity() {
        // The payload's quotes carry backslashes inside the Java string, and routing is still
        // expected to read module_code "pr1".
        String push = "{\\\"module\\\":\\\"promotion\\\",\\\"module_code\\\":\\\"pr1\\\"}";
        // With HomeActivity.instance null, ResultActivity starts LoginActivity; once home() has
        // launched a HomeActivity, the same push starts BrowsableActivity.
        HomeActivity.instance = null;
        Activity result = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("notification_id", "7").putExtra("data", push)).setup().get();
        assertEquals(LoginActivity.class, next(result));
        home(new Intent());
        result = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("notification_id", "7").putExtra("data", push)).setup().get();
        Intent browse = shadowOf(result).getNextStartedActivity();
        assertEquals(BrowsableActivity.class, classOf(browse));
        assertEquals("pr1", browse.getStringExtra("module_code"));
        // Plain JSON whose module is "news" goes to HomeActivity, and ResultActivity finishes.
        result = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("data", "{\"module\":\"news\"}")).setup().get();
        assertEquals(HomeActivity.class, next(result));
        assertTrue(result.isFinishing());
        // A missing data extra and data that isn't JSON both fall back to HomeActivity.
        for (Intent bare : new Intent[]{new Intent(), new Intent().putExtra("data", "news")}) {
            assertEquals(HomeActivity.class, next(Robolectric.buildActivity(ResultActivity.class, bare).setup().get()));
        }
        // Reset so that later tests do not see this test's activity.
        HomeActivity.instance = null;
    }

    @Test
    public void homeOpensAPushedPromotionOnce() {
        HomeActivity home = home(new Intent().putExtra("data", "{\"module\":\"promotion\",\"module_code\":\"pr2\"}"));
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowsableActivity.class, classOf(browse));
        assertEquals("pr2", browse.getStringExtra("module_code"));
        // The data extra is removed from the activity's intent, so handling that intent again
        // cannot open the promotion a second time.
        assertFalse(home.getIntent().hasExtra("data"));
    }

    JsonObject note(String title) {
        JsonObject n = new JsonObject();
        n.addProperty("id", title + id);
        n.addProperty("memberId", id);
        n.addProperty("title", title);
        n.addProperty("message", "About " + title);
        // Every note starts unread, which the list shows as a bold title.
        n.addProperty("read", false);
        synchronized (server) {
            server.table("notifications").add(n);
        }
        return n;
    }

    static void touch(View view, int action, float x) {
        // One touch event at y=20; afterwards the main looper clock moves 20 ms, so work posted by
        // the event runs before the next one.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void notificationsOpenMarksReadAndSwipeDeletes() {
        // The newer note is added second yet is listed first.
        JsonObject older = note("Welcome");
        JsonObject newer = note("Card ready");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getChildCount() == 2);
        TextView title = list.getChildAt(0).findViewById(R.id.text_title);
        assertEquals("Card ready", title.getText().toString());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        list.getChildAt(0).performClick();
        assertEquals("About Card ready", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the reply (the list, this one read) lands before the swipe, not during or after it
        Backend.await(() -> newer.get("read").getAsBoolean() && activity.adapter.items.get(0).read);
        // Down at x=10, then moves at 60, 110 … 310, then up at 310: a 300 px drag to the right
        // across the first row.
        for (int x = 10; x <= 310; x += 50) {
            touch(list, x == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x);
        }
        touch(list, MotionEvent.ACTION_UP, 310);
        // Each poll moves the clock 100 ms, so the swipe and removal finish before the list
        // settles at one row.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getChildCount() == 1;
        });
        // On the server only the swiped note is gone; the other one stays.
        assertFalse(server.table("notifications").contains(newer));
        assertTrue(server.table("notifications").contains(older));
    }
}
