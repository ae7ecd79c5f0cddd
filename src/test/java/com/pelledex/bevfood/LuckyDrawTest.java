/*
 * Robolectric tests walk a member through the lucky-draw screens against the StubServer: the
 * campaign list, terms, detail, code entry and scanning, receipt photos, history, announcement and
 * banner. setUp stores a token for a fresh member and a MemberData flagged as a member. Helpers
 * seed rows, find this member's rows, and launch each next screen from the intent the previous
 * screen started, after checking its target class. Backend.await polls for asynchronous replies,
 * and lists are measured and laid out during those polls so that their rows exist before they are
 * read or clicked.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wonderkiln.camerakit.CameraView;

import d8.MemberData;
import j8.PreferenceStore;
import java.io.File;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import server.StubServer;
import y7.Strings;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    StubServer server;
    /**
     * JUnit makes a new instance for each test, so each test gets its own UUID-based member id.
     */
    String member = "t7" + UUID.randomUUID();
    /**
     * Set only by detail(); historyAnnouncementAndBanner reads it after calling detail() to reach
     * the campaigns screen's banner.
     */
    LuckyDrawActivity list;

    /** A fresh signed-in member; the camera allowed. */
    @Before
    public void setUp() {
        server = Backend.start();
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        // Granted up front so the camera and scanner screens open without a prompt; the scanner
        // test denies it again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        server.table("members").add(row("id", member));
        PreferenceStore.put(server.issueToken(member), Strings.get("AccessToken"));
        member(true);
    }

    @After
    public void drain() {
        Backend.drain();
    }

    /**
     * Stores a MemberData whose only set field is user.member; nonMemberCannotAcceptTerms
     * overwrites the true stored by setUp with false.
     */
    static void member(boolean isMember) {
        MemberData data = new MemberData();
        data.user = new MemberData.MemberInfo();
        data.user.member = isMember;
        PreferenceStore.put(data, Strings.get("Member"));
    }

    /**
     * Takes name, value pairs and stores every value as a string; an odd count throws
     * ArrayIndexOutOfBoundsException at fields[i + 1], and numbers are added afterwards, as with
     * draws.
     */
    static JsonObject row(String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }

    /**
     * Returns the first row of the table owned by this test's member whose field equals the value,
     * or null if there is none; every row scanned must have a memberId, or getAsString throws.
     */
    JsonObject find(String table, String field, String value) {
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (member.equals(row.get("memberId").getAsString()) && row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A wrong navigation fails here with the class names, before any screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Waits until some intent is queued, then removes and returns it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Child i of a list once there, laid out as on screen. */
    static View child(ViewGroup list, int i) {
        // Each poll measures and lays out the list at 1080×1920, since a RecyclerView adds its row
        // views only during layout, then checks that row i exists.
        Backend.await(() -> { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); return list.getChildCount() > i; });
        return list.getChildAt(i);
    }

    static String text(Object in, int id) {
        // Accepts either an Activity, searched through its decor view, or a View.
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static LuckyDrawActivity campaigns() {
        return Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
    }

    /** cmp1 opened from the campaigns screen, the member registered there. */
    LuckyDrawDetailActivity detail() {
        // The registration row goes in first, so tapping cmp1 opens its detail straight away
        // instead of the terms screen.
        server.table("luckydraw_registrations").add(row("campaignId", "cmp1", "memberId", member));
        list = campaigns();
        child(list.findViewById(R.id.rvLuckyDraw), 0).performClick();
        LuckyDrawDetailActivity detail = open(LuckyDrawDetailActivity.class, next(list));
        // Waits until both prize rows, Scooter and Gift card, are shown.
        child(detail.findViewById(R.id.prizeContainer), 1);
        return detail;
    }

    /** The first prize's (Scooter's) redeem option i, as the detail screen opens it. */
    static Intent option(LuckyDrawDetailActivity detail, int i) {
        View prize = ((ViewGroup) detail.findViewById(R.id.prizeContainer)).getChildAt(0);
        // Tapping the prize name shows its options; option i is child i*2, so option 0 is child 0
        // and option 1 is child 2.
        prize.findViewById(R.id.tvPrizeName).performClick();
        ((ViewGroup) prize.findViewById(R.id.subPrizeContainer)).getChildAt(i * 2).performClick();
        return next(detail);
    }

    static int id(Activity a, String name) {
        // Looks up ids such as etCode3 by name; an unknown name gives 0, and findViewById then
        // returns null.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static void type(Activity a, int row, String code) {
        ((TextView) a.findViewById(id(a, "etCode" + row))).setText(code);
    }

    String code(int draws) {
        // "T7" plus the first 8 characters of a UUID gives each test its own code for cmp1.
        JsonObject row = row("code", "T7" + UUID.randomUUID().toString().substring(0, 8), "campaignId", "cmp1");
        // draws is added as a number, after row() stored the other fields as strings.
        row.addProperty("draws", draws);
        server.table("luckydraw_codes").add(row);
        return row.get("code").getAsString();
    }

    @Test
    public void campaignsTermsAndDetail() {
        LuckyDrawActivity list = campaigns();
        ViewGroup rows = list.findViewById(R.id.rvLuckyDraw);
        // Waits for two campaign rows; the first, Summer Lucky Draw, starts with 0 draws.
        child(rows, 1);
        assertEquals("Summer Lucky Draw", text(rows.getChildAt(0), R.id.tvCampaignName));
        assertEquals("Draws left: 0", text(rows.getChildAt(0), R.id.tvDrawsLeft));
        rows.getChildAt(0).performClick();
        Intent intent = next(list);
        // The terms intent carries PARAM_ACCEPTABLE true for a member; nonMemberCannotAcceptTerms
        // shows the disabled case.
        assertTrue(intent.getBooleanExtra("PARAM_ACCEPTABLE", false));
        LuckyDrawTermActivity term = open(LuckyDrawTermActivity.class, intent);
        // Confirm stays disabled until the accept box is ticked.
        assertFalse(term.findViewById(R.id.btConfirm).isEnabled());
        term.findViewById(R.id.cbAccept).performClick();
        assertTrue(term.findViewById(R.id.btConfirm).isEnabled());
        term.findViewById(R.id.btConfirm).performClick();
        // The registration reply has arrived once the latest dialog is no longer the progress
        // dialog.
        Backend.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(find("luckydraw_registrations", "campaignId", "cmp1") != null);
        // -1 is DialogInterface.BUTTON_POSITIVE, which leads on to the detail screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        LuckyDrawDetailActivity detail = open(LuckyDrawDetailActivity.class, next(term));
        assertEquals("Summer Lucky Draw", text(detail, R.id.tvCampaignName));
        ViewGroup prizes = detail.findViewById(R.id.prizeContainer);
        assertEquals("Gift card", text(child(prizes, 1), R.id.tvPrizeName));
        assertEquals("Scooter", text(prizes.getChildAt(0), R.id.tvPrizeName));
        // registered now: under Mine, and it opens straight on its detail
        LuckyDrawActivity again = campaigns();
        ViewGroup mine = again.findViewById(R.id.rvLuckyDraw);
        child(mine, 1);
        // Under the Mine filter only the registered campaign is listed, and it opens its detail
        // directly.
        again.findViewById(R.id.tvCampaignMine).performClick();
        child(mine, 0).performClick();
        assertEquals(1, mine.getChildCount());
        assertEquals(LuckyDrawDetailActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void codesTypedAndScanned() throws Exception {
        // The typed code grants 1 draw and the scanned one 2; the success screen shows the running
        // total, 1 and then 3.
        String typed = code(1), scanned = code(2);
        LuckyDrawCodeActivity codes = open(LuckyDrawCodeActivity.class, option(detail(), 0));
        assertEquals("Scan cap codes", text(codes, R.id.tvTitle));
        // Typed with spaces around it, yet it is later shown as valid and listed without them.
        type(codes, 1, " " + typed + " ");
        type(codes, 4, "BF1005");
        type(codes, 6, "NOPE99");
        codes.findViewById(id(codes, "ivCode3")).performClick();
        Intent scan = next(codes);
        LuckyDrawCodeScannerActivity scanner = open(LuckyDrawCodeScannerActivity.class, scan);
        BitMatrix qr = new QRCodeWriter().encode(scanned, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Paints the QR matrix pixel by pixel, 0xFF000000 (black) on -1 (white), into a 200×200
        // frame for the scanner.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setPixel(x, y, qr.get(x, y) ? 0xFF000000 : -1);
        scanner.scanner.onFrame(frame);
        // Hands the scanner's result back to the code screen under the scan intent, which fills
        // row 3.
        shadowOf(codes).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(scanned, text(codes, id(codes, "etCode3")));

        codes.findViewById(R.id.btConfirm).performClick();
        LuckyDrawCodeConfirmActivity confirm = open(LuckyDrawCodeConfirmActivity.class, next(codes));
        ViewGroup rows = confirm.findViewById(R.id.codeContainer);
        String[] statuses = {"valid", "valid", "used", "unknown"};
        // Only the four filled rows (1, 3, 4, 6) are listed, in row order; the error icon shows
        // only on the used and unknown codes.
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(statuses[i], text(rows.getChildAt(i), R.id.tvStatus));
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, rows.getChildAt(i).findViewById(R.id.ivError).getVisibility());
        }
        confirm.findViewById(R.id.btConfirm).performClick();
        Intent done = next(confirm);
        // Confirming marks the scanned code as used by this member.
        assertEquals(member, server.find("luckydraw_codes", "code", scanned).get("usedBy").getAsString());
        LuckyDrawCodeSuccessActivity success = open(LuckyDrawCodeSuccessActivity.class, done);
        ViewGroup granted = success.findViewById(R.id.codeContainer);
        assertEquals(typed + ": 1 draws left", ((TextView) granted.getChildAt(0)).getText().toString());
        assertEquals(scanned + ": 3 draws left", ((TextView) granted.getChildAt(1)).getText().toString());
        success.findViewById(R.id.btConfirm).performClick();
        // The success screen's result, passed back to the confirm screen, makes it finish.
        shadowOf(confirm).receiveResult(done, shadowOf(success).getResultCode(), null);
        assertTrue(confirm.isFinishing());
        // A fresh campaigns screen shows the new total of 3.
        assertEquals("Draws left: 3", text(child(campaigns().findViewById(R.id.rvLuckyDraw), 0), R.id.tvDrawsLeft));
    }

    @Test
    public void scannerAsksForTheCameraAgainAfterADenial() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        // Denied with the rationale flag set, the scanner asks for the camera as soon as it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        LuckyDrawCodeScannerActivity scanner = Robolectric.buildActivity(LuckyDrawCodeScannerActivity.class, new Intent()).setup().get();
        assertEquals("android.permission.CAMERA", shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; after it the scanner exists.
        scanner.onRequestPermissionsResult(1001, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertTrue(scanner.scanner != null);
    }

    @Test
    public void codesWithoutAValidOneAreRefused() {
        LuckyDrawCodeActivity codes = open(LuckyDrawCodeActivity.class, option(detail(), 0));
        // With no code entered, a toast appears and no screen starts.
        codes.findViewById(R.id.btConfirm).performClick();
        assertEquals("Please enter a code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(codes).peekNextStartedActivity());
        // Only a used code and an unknown code: the confirm screen still lists both, but
        // confirming is refused and no submission is stored.
        type(codes, 2, "BF1005");
        type(codes, 5, "NOPE99");
        codes.findViewById(R.id.btConfirm).performClick();
        LuckyDrawCodeConfirmActivity confirm = open(LuckyDrawCodeConfirmActivity.class, next(codes));
        assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.codeContainer)).getChildCount());
        confirm.findViewById(R.id.btConfirm).performClick();
        Backend.await(() -> "No valid code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        assertNull(find("luckydraw_submissions", "campaignId", "cmp1"));
    }

    @Test
    public void slipPhotographedAndSent() {
        // Option 1 of the first prize opens the receipt camera.
        LuckyDrawSlipCameraActivity camera = open(LuckyDrawSlipCameraActivity.class, option(detail(), 1));
        assertEquals("Photo of a receipt", text(camera, R.id.tvTitle));
        ((CameraView) camera.findViewById(R.id.camera)).feed(new byte[]{-1, -40, 1, 2, 3});
        camera.findViewById(R.id.fabCapture).performClick();
        Intent intent = next(camera);
        // The camera was fed five bytes, so the slip row with size "5" is this upload, and its
        // imageName is passed on to the confirm screen.
        JsonObject slip = find("luckydraw_slips", "size", "5");
        assertEquals(slip.get("imageName").getAsString(), intent.getStringExtra("PARAM_IMG_NAME"));
        LuckyDrawSlipConfirmActivity confirm = open(LuckyDrawSlipConfirmActivity.class, intent);
        // Waits for the three shop names; confirm stays disabled until one is picked.
        Backend.await(() -> confirm.pendingNames.size() == 3);
        assertFalse(confirm.findViewById(R.id.btConfirm).isEnabled());
        // Picks item 1 from the shop dialog, which the test expects to be BevFood Central World.
        confirm.findViewById(R.id.tvSource).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("BevFood Central World", text(confirm, R.id.tvSource));
        confirm.findViewById(R.id.btConfirm).performClick();
        Intent done = next(confirm);
        JsonObject sub = find("luckydraw_submissions", "type", "slip");
        assertEquals("BevFood Central World", sub.get("purchaseAt").getAsString());
        // The submission stores the shop and the date that the confirm screen showed.
        assertEquals(text(confirm, R.id.tvDate), sub.get("purchaseDate").getAsString());
        assertTrue(slip.get("confirmed").getAsBoolean());
        LuckyDrawSlipSuccessActivity success = open(LuckyDrawSlipSuccessActivity.class, done);
        assertEquals("BevFood Central World", text(success, R.id.tvShop));
        success.findViewById(R.id.btConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
    }

    @Test
    public void expiredSessionOnUploadGoesToLogin() throws Exception {
        LuckyDrawSlipCameraActivity camera = open(LuckyDrawSlipCameraActivity.class, option(detail(), 1));
        // An "expired" token is stored after the camera opened, so the upload that follows runs
        // with it.
        PreferenceStore.put("expired", Strings.get("AccessToken"));
        // ImagePicker.file is set only around the gallery click, so the picker returns this temp
        // file and later tests see null.
        ImagePicker.file = File.createTempFile("slip", ".jpg").getPath();
        camera.findViewById(R.id.ivGallery).performClick();
        ImagePicker.file = null;
        // The failed upload sends the member to login, removes the stored token and finishes the
        // camera.
        assertEquals(LoginActivity.class.getName(), next(camera).getComponent().getClassName());
        assertNull(PreferenceStore.get(Strings.get("AccessToken")));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void historyAnnouncementAndBanner() {
        // A seeded submission with 1 draw, shown on the history screen as "1 draw(s)".
        JsonObject sub = row("campaignId", "cmp1", "memberId", member, "title", "Scan cap codes", "code", "BF1004", "createdAt", "2024-03-05 10:00");
        sub.addProperty("draws", 1);
        server.table("luckydraw_submissions").add(sub);
        LuckyDrawDetailActivity detail = detail();
        detail.findViewById(R.id.tvMenuHistory).performClick();
        LuckyDrawHistoryActivity history = open(LuckyDrawHistoryActivity.class, next(detail));
        ViewGroup rows = history.findViewById(R.id.historyContainer);
        assertEquals("Scan cap codes\nBF1004\n2024-03-05 10:00 · 1 draw(s)", ((TextView) child(rows, 0)).getText().toString());
        assertEquals(1, rows.getChildCount());

        detail.findViewById(R.id.tvMenuAnnounce).performClick();
        LuckyDrawAnnounceActivity announce = open(LuckyDrawAnnounceActivity.class, next(detail));
        // The announcement is loaded into the WebView once announcementText is set.
        Backend.await(() -> announce.announcementText != null);
        assertTrue(shadowOf((WebView) announce.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Somchai J. - Scooter"));

        // The first banner on the campaigns screen opens the image viewer with a base64 PNG data
        // URL.
        child(list.findViewById(R.id.view_pager), 0).performClick();
        LuckyDrawImageViewerActivity viewer = open(LuckyDrawImageViewerActivity.class, next(list));
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("data:image/png;base64,"));
    }

    @Test
    public void nonMemberCannotAcceptTerms() {
        // Overwrites the Member value from setUp with a non-member before any screen reads it.
        member(false);
        LuckyDrawActivity list = campaigns();
        child(list.findViewById(R.id.rvLuckyDraw), 0).performClick();
        LuckyDrawTermActivity term = open(LuckyDrawTermActivity.class, next(list));
        assertEquals("Only members can join this campaign", text(term, R.id.tvConfirm));
        // A non-member sees the refusal text, and the accept box is disabled, so Confirm can never
        // be enabled.
        assertFalse(term.findViewById(R.id.cbAccept).isEnabled());
    }
}
