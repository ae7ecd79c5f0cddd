/*
 * Robolectric tests that drive the booking, history, store-locator and web-page screens against
 * the shared stub server. setUp seeds a new member with 500 points and one pending reservation,
 * then saves a token for that member. Each test builds activities, clicks their views and waits
 * with Backend.await until the server's replies have reached the screen. The drain after each test
 * stops a late reply from landing on the next test's screens. The helpers find views, read their
 * texts, answer Dexter's permission screen and press dialog buttons.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.karumi.dexter.DexterActivity;

import java.util.Arrays;
import java.util.Random;
import java.util.StringJoiner;

import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import server.StubServer;
import t7.ApiClient;
import y7.Strings;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Every test gets the same server from Backend.start. Changes to its tables are made while
     * holding its lock.
     */
    StubServer server;
    /**
     * Each test gets a random member id, so rows that earlier tests left on the shared server
     * never belong to this test's member.
     */
    String id;
    /**
     * This is the seeded reservation object itself. Tests read its status after a cancel to see
     * the server's change, and one test edits it directly.
     */
    JsonObject booking;

    /**
     * Parses lenient JSON text, with unquoted names and single-quoted strings such as {id:'x'},
     * into an object. It throws if the text is not an object.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A fresh signed-in member with 500 points and a pending booking at BevFood Siam. */
    @Before
    public void setUp() {
        server = Backend.start();
        // The id ranges from 100000 to 800099999, so it always has at least six digits.
        id = String.valueOf(100000 + new Random().nextInt(800000000));
        // The reservation's id is BT followed by the member id. It is at shop BF001, for 4 guests,
        // with two occasions, and is pending; the detail test expects these values on screen.
        booking = json("{id:'BT" + id + "',memberId:'" + id + "',shopCode:BF001,date:'2030-01-05 19:00',guestCount:'4',"
                + "name:Nok,occasions:[{name:Birthday},{name:Date}],status:pending}");
        synchronized (server) {
            server.table("members").add(json("{id:'" + id + "',point:500}"));
            server.table("reservations").add(booking);
        }
        // Replaces the static preference store with one over the test application before the token
        // is saved.
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        // Saves a token the server issued for this member under the hashed AccessToken key. The
        // expired-session test overwrites this same entry to break the session.
        PreferenceStore.put(server.issueToken(id), Strings.get("AccessToken"));
    }

    /**
     * Every test ends by waiting out its calls, since the server and the app's HTTP client outlive
     * it.
     */
    @After
    public void drain() {
        Backend.drain();
    }

    static View row(RecyclerView list, int position) {
        // Measuring the list and laying it out in a 1000 by 2000 box binds its view holders.
        // Without a layout, findViewHolderForAdapterPosition returns null for every position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View find(Object root, int id) {
        // Looks a view up by id on either an Activity or a View, so the helpers work alike on
        // screens, rows and dialog content.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** The texts of the view ids of a screen or a row, joined by " | ". */
    static String text(Object root, int... ids) {
        StringJoiner all = new StringJoiner(" | ");
        for (int id : ids) {
            // Every id must belong to a TextView, or the cast throws.
            all.add(((TextView) find(root, id)).getText());
        }
        return all.toString();
    }

    static void click(Object root, int id) {
        find(root, id).performClick();
    }

    /** Answers on Dexter's own screen the permissions that asker asked for (the system grants those allowed, 0); returns them, sorted. */
    static String[] answer(Activity asker, int... results) {
        // Dexter asks for permissions through its own activity, which the asker starts. That
        // started intent is built into a DexterActivity here so the request can be answered.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(asker).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        for (int i = 0; i < asked.length; i++) {
            // A result of 0 is a grant, so the permission is also granted on the shadow
            // application and later permission checks pass. Any other result, such as -1, is left
            // denied.
            if (results[i] == 0) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        // The results are delivered with the request code of the last request, as the system would
        // send them.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, results);
        // Sorting makes the returned order independent of the order Dexter asked in. For example,
        // coarse location always comes before fine location.
        Arrays.sort(asked);
        return asked;
    }

    /** The dialog's button, clicked; its handler runs on the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A condition that is already true still runs one idle of the main looper, so the click's
        // posted handler has run by the time this returns.
        Backend.await(() -> true);
    }

    /** The history screen once both voucher loads of its start (tab click, onResume) have arrived. */
    static HistoryActivity history() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).create();
        // A one-element array lets the anonymous observer below count the loads.
        int[] loads = {0};
        controller.get().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { loads[0]++; }
        });
        // The observer is registered after create but before start and resume, so it sees both
        // loads that those steps set off.
        controller.start().postCreate(null).resume().visible();
        // Two onChanged calls mean both loads have arrived, so no late reply can replace the list
        // while the test reads its rows.
        Backend.await(() -> loads[0] == 2);
        return controller.get();
    }

    static RecyclerView reservations(HistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // This opens the reservations tab. The seeded booking is this member's only one, so the
        // list settles at one row.
        click(activity, R.id.btnReservation);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void bookingFormBooksTheGivenBrandsShop() {
        // A reservable store of another brand is present only while the form loads its branches.
        // This shows that the branch list keeps to the brand passed in.
        JsonObject other = json("{brandCode:XX,reservable:true,latitude:13.7,longitude:100.5}");
        synchronized (server) {
            server.table("stores").add(other);
        }
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class, new Intent()
                .putExtra("brandCode", "BF").putExtra("shopCode", "BF002")).setup().get();
        Spinner branch = activity.findViewById(R.id.booking_branch);
        // The test waits for the branches to fill before removing the other store, so that store
        // was present during the load.
        Backend.await(() -> branch.getCount() > 0);
        synchronized (server) {
            server.table("stores").remove(other);
        }
        // The brand has two branches, and the one named by shopCode is preselected.
        assertEquals(2, branch.getCount());
        assertEquals("BevFood Old Town", branch.getSelectedItem());
        click(activity, R.id.booking_submit);
        // Submitting with the fields empty is refused with a toast that names the three required
        // fields.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Enter the date, the number of guests and your name", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.booking_date)).setText("2030-02-01 18:00");
        ((EditText) activity.findViewById(R.id.booking_guests)).setText("2");
        ((EditText) activity.findViewById(R.id.booking_name)).setText("Nok");
        click(activity, R.id.booking_submit);
        // The success toast begins with "Booking", and its second word is the new reservation id.
        Backend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Booking"));
        // The new reservation is looked up on the server by that id.
        JsonObject made = server.find("reservations", "id", ShadowToast.getTextOfLatestToast().split(" ")[1]);
        // The server row must be for this member, at the shop passed in (BF002), with status
        // pending.
        assertEquals(id + " BF002 pending", made.get("memberId").getAsString() + " " + made.get("shopCode").getAsString()
                + " " + made.get("status").getAsString());
        click(activity, R.id.button_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyTabsListVouchersPointsAndReservations() throws Exception {
        // Redeems reward rw2 through the API, synchronously, before the screen opens. This gives
        // the history a voucher and spends points: the points tab later shows 350 of the seeded
        // 500.
        ApiClient.getInstance().service.redeemReward("rw2", "", ApiClient.bearer()).execute();
        HistoryActivity activity = history();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("Large coffee", text(row(list, 0), R.id.tvTitle));
        click(activity, R.id.btnPoint);
        // The points tab has two rows here, and the first one is the balance.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Point balance | 350 points", text(row(list, 0), R.id.tvTitle, R.id.tvDetail));
        reservations(activity);
        // The row shows the store name, the seeded guest count of 4, and the status with a capital
        // letter.
        assertEquals("BevFood Siam | 4 guests | Pending", text(row(list, 0), R.id.tvTitle, R.id.tvDetail, R.id.tvStatus));
    }

    @Test
    public void historyWithAnExpiredSessionHidesTheLoading() {
        // Replaces the saved token with one the server does not accept, so the history loads fail
        // as an expired session.
        PreferenceStore.put("expired", Strings.get("AccessToken"));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // All calls and replies are waited out first, so the loading dialog is checked after the
        // failure has been handled.
        Backend.drain();
        assertFalse(activity.loading.isShowing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** A reservation of the history list, opened. */
    ReservationDetailActivity detail() {
        HistoryActivity history = history();
        // Clicks the first reservation row. The detail screen is then built from the intent that
        // the click started.
        row(reservations(history), 0).performClick();
        ReservationDetailActivity detail = Robolectric.buildActivity(ReservationDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The booking number is filled in from the server's reply, so a non-empty number means the
        // detail has loaded.
        Backend.await(() -> ((TextView) detail.findViewById(R.id.tvBookingNo)).length() > 0);
        return detail;
    }

    @Test
    public void historyCancelAsksThenCancelsAndReloads() {
        HistoryActivity activity = history();
        RecyclerView list = reservations(activity);
        click(row(list, 0), R.id.btnCancel);
        // The negative button must leave the server's reservation pending.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("pending", booking.get("status").getAsString());
        click(row(list, 0), R.id.btnCancel);
        // The positive button cancels the reservation on the server. The row then reloads as
        // Cancelled and hides its cancel button.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> text(row(list, 0), R.id.tvStatus).equals("Cancelled"));
        assertEquals("cancelled", booking.get("status").getAsString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void detailShowsTheBookingAndCancelsItOnTheServer() {
        ReservationDetailActivity activity = detail();
        // The toolbar shows the store name. The occasions are joined with a comma, and an empty
        // special request shows as a dash.
        assertEquals("BevFood Siam | BT" + id + " | Pending | Birthday, Date | -", text(activity, R.id.tvToolbarTitle,
                R.id.tvBookingNo, R.id.tvBookingStatus, R.id.tvOccasion, R.id.tvSpecialRequest));
        click(activity, R.id.btnCancel);
        // The confirmation dialog is the screen's loadingDialog field, and its positive button
        // sends the cancel.
        press(activity.loadingDialog, AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> activity.findViewById(R.id.btnCancel).getVisibility() == View.GONE);
        assertEquals("cancelled", booking.get("status").getAsString());
        assertEquals("Cancelled", text(activity, R.id.tvBookingStatus));
        // The outcome is shown in a further alert dialog that names the booking.
        assertEquals("Booking BT" + id + " has been cancelled.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRefusedCancelShowsWhyAndKeepsTheBooking() {
        ReservationDetailActivity activity = detail();
        // The server row becomes completed after the screen has loaded. The screen still offers
        // cancel, but the server refuses it, and the refusal message is shown.
        booking.addProperty("status", "completed");
        click(activity, R.id.btnCancel);
        press(activity.loadingDialog, AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> activity.findViewById(R.id.btnCancel).getVisibility() == View.GONE);
        assertEquals("This booking is completed and cannot be cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void callAsksForThePhonePermissionThenCallsTheShop() {
        ReservationDetailActivity activity = detail();
        click(activity, R.id.btnCall);
        // CALL_PHONE is the only permission asked for. Granting it lets the call start at once
        // with the shop's number.
        assertEquals("android.permission.CALL_PHONE", answer(activity, 0)[0]);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:021000001", call.getAction() + " " + call.getDataString());
    }

    static RecyclerView stores(StoreLocatorActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // These tests list three stores, so the wait lasts until all three are in the adapter.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    static int image(Activity activity, int id) {
        // Returns the resource id the ImageView's drawable was created from, so a test can tell
        // which image is shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withoutLocationStoresListFromTheFallbackAndOpen() {
        StoreLocatorActivity activity = Robolectric.buildActivity(StoreLocatorActivity.class).setup().get();
        // Both location permissions are denied (-1), and the list loads anyway, measured from the
        // fallback position. The first store is 0.8 km from it.
        assertEquals("[android.permission.ACCESS_COARSE_LOCATION, android.permission.ACCESS_FINE_LOCATION]", Arrays.toString(answer(activity, -1, -1)));
        RecyclerView list = stores(activity);
        assertEquals("BevFood Old Town | 0.8 km", text(row(list, 0), R.id.tvShopName, R.id.tvDistance));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("siam");
        // The map button's intent is a geo URI with a query term, and the whole URI is compared
        // verbatim.
        click(activity, R.id.btnMap);
        assertEquals("geo:13.753283,100.494068?q=BevFood", shadowOf(activity).getNextStartedActivity().getDataString());

        // Row 0 is now the Siam store, because the search text left only stores whose name or
        // address contains siam.
        row(list, 0).performClick();
        StoreLocatorDetailActivity detail = Robolectric.buildActivity(StoreLocatorDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("BevFood Siam | 991 Rama I Road Pathum Wan, Bangkok 10330 | Free parking for 2 hours | 021000001",
                text(detail, R.id.tvShopName, R.id.tvLocationDetail, R.id.tvMessage, R.id.tvCallDetail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvMessage).getVisibility());
        // The image helper checks that both the cover and the logo show the placeholder drawable.
        assertEquals(R.mipmap.image_placeholder, image(detail, R.id.ivShopCover));
        assertEquals(R.mipmap.image_placeholder, image(detail, R.id.ivShopLogo));
        click(detail, R.id.btnReservation);
        // The booking button runs ReservationClickListener's action and opens the form with this
        // store's brand and shop codes.
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(".BookingActivity BF BF001", booking.getComponent().getShortClassName() + " "
                + booking.getStringExtra("brandCode") + " " + booking.getStringExtra("shopCode"));
        click(detail, R.id.btnGoogleMap);
        // The map link puts the store's coordinates and its URL-encoded name, with %20 for the
        // space, into a geo URI.
        assertEquals("geo:0,0?q=13.7455,100.534(BevFood%20Siam)", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.button_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void locationAllowedStoresListNearestToIt() {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.8021);
        here.setLongitude(100.5534);
        // A GPS position is simulated before the screen starts. With both permissions granted, the
        // list is sorted by distance from it, which puts the Chatuchak store first.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        StoreLocatorActivity activity = Robolectric.buildActivity(StoreLocatorActivity.class).setup().get();
        answer(activity, 0, 0);
        RecyclerView list = stores(activity);
        assertEquals("BevKiosk Chatuchak", text(row(list, 0), R.id.tvShopName));
    }

    static WebviewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    static ShadowWebView web(WebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.mWebview));
    }

    static void back(WebviewActivity activity) {
        // Sends a back key-down straight to the activity's onKeyDown, as a key press would.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsItsUrlWithTitleBackAndExit() {
        WebviewActivity activity = open(new Intent().putExtra("url", "https://example.org/menu").putExtra("title", "Menu"));
        assertEquals("https://example.org/menu", web(activity).getLastLoadedUrl());
        assertEquals("Menu", text(activity, R.id.titles));
        // When there is page history to return to, back steps back within the page instead of
        // leaving.
        web(activity).setCanGoBack(true);
        back(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        web(activity).setCanGoBack(false);
        // With no page history left, back asks before leaving. Cancel keeps the screen open, and
        // confirm finishes it.
        back(activity);
        assertEquals("Leave this page?", text(activity.dialog.contentView, R.id.dl_message));
        click(activity.dialog.contentView, R.id.dl_cancel);
        assertFalse(activity.dialog.isShowing() || activity.isFinishing());
        back(activity);
        click(activity.dialog.contentView, R.id.dl_confirm);
        assertTrue(activity.isFinishing());
    }

    static AlertDialog ssl(WebviewActivity activity, SslErrorHandler handler, int error) {
        // Gives the page client an SSL error of the given kind, with no certificate, and returns
        // the dialog it raises.
        web(activity).getWebViewClient().onReceivedSslError(null, handler, new SslError(error, (SslCertificate) null, ""));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void defaultPageAsksBeforeProceedingPastAnSslError() {
        WebviewActivity activity = open(null);
        // Without an intent, the screen loads its default page.
        assertEquals("http://www.google.com", web(activity).getLastLoadedUrl());
        StringBuilder done = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            public void proceed() { done.append("proceed "); }
            public void cancel() { done.append("cancel "); }
        };
        AlertDialog dialog = ssl(activity, handler, SslError.SSL_EXPIRED);
        // The message names the kind of error, and the handler is not called until a button is
        // pressed.
        assertEquals("The certificate has expired. Do you want to continue anyway?", shadowOf(dialog).getMessage().toString());
        assertEquals("", done.toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Negative cancels the first error, and positive on a second error proceeds, so the
        // handler records cancel and then proceed.
        press(ssl(activity, handler, SslError.SSL_UNTRUSTED), AlertDialog.BUTTON_POSITIVE);
        assertEquals("cancel proceed ", done.toString());
        click(activity, R.id.button_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageGetsTheCameraOrLocationOnlyWhenTheUserAllows() {
        WebviewActivity activity = open(new Intent().putExtra("url", "https://example.org/menu"));
        StringBuilder done = new StringBuilder();
        // The page asks for the camera, and nothing is granted before the user answers the dialog.
        web(activity).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://example.org"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { done.append("grant ").append(resources[0]).append(' '); }
            public void deny() { done.append("deny "); }
        });
        assertEquals("", done.toString());
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // A location prompt follows. Its callback appends the allow flag it is given.
        web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org", (origin, allow, retain) -> done.append(allow));
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE + " ", done.toString());
        // Negative denies the location, which is recorded as false.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE + " false", done.toString());
    }
}
