/*
 * Tests the profile screen reached from Home's more tab, its picture picker and the image viewer,
 * against the stub server. setUp seeds a member whose birth date is kept in the Buddhist era,
 * stores a login and a server-issued token, and clears the static ImagePicker fields that decide
 * what the picker hands back. account opens the profile screen from Home once the member is
 * stored. row reads and edits the list's cells. save clicks save and returns the new dialog the
 * reply brings. next builds each following screen from the intent the previous one started, after
 * checking that it targets the expected class.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

import d8.MemberData;
import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import y7.Strings;

/** Profile settings (AccountSettingActivity, its picture) and ShowImageActivity, from the more tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    JsonObject member;
    String id;

    /** A fresh signed-in member whose birth date the server keeps in the Buddhist era. */
    @Before
    public void setUp() {
        Backend.start();
        // A nine-digit id from 900000000 to 999999999; id 912345678 gives phone "0812345678" and
        // ID card "3912345678".
        id = String.valueOf(900000000 + new Random().nextInt(100000000));
        member = new JsonObject();
        member.addProperty("id", Integer.parseInt(id));
        member.addProperty("idCard", "3" + id);
        member.addProperty("tel", "08" + id.substring(1));
        member.addProperty("firstName", "Ann");
        member.addProperty("lastName", "Lee");
        member.addProperty("gender", "F");
        // Buddhist year 2533 is 1990 (2533 − 543), which is why the birth-date row reads
        // "1990-05-01".
        member.addProperty("birthDate", "2533-05-01T00:00:00.000Z");
        member.addProperty("email", "ann@example.com");
        member.addProperty("consent", 1);
        member.addProperty("picture", "");
        // The row is added while holding the server's monitor, as the other table writes in these
        // tests do.
        synchronized (Backend.server) {
            Backend.server.table("members").add(member);
        }
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        HashMap<String, String> login = new HashMap<>();
        login.put("id", id);
        login.put("phone_no", "08" + id.substring(1));
        PreferenceStore.put(login, Strings.get("Login"));
        // A token the server issued for this id is stored, so the screens' requests are accepted
        // as this member's.
        PreferenceStore.put(Backend.server.issueToken(id), Strings.get("AccessToken"));
        // These fields are static, so without this reset a picture or error left by one test would
        // reach the next.
        ImagePicker.file = null;
        ImagePicker.error = null;
    }

    @After
    public void drain() {
        Backend.drain();
    }

    /** The profile screen, opened from the more tab's entry once the member is stored. */
    static AccountSettingActivity account(HomeActivity home) {
        // The entry is clicked only after Home has stored the member and built the more tab.
        Backend.await(() -> PreferenceStore.get(Strings.get("Member")) != null && home.findViewById(R.id.more_account) != null);
        Backend.drain(); // home's own member fetches end here, so none lands after (and over) the saved member
        home.findViewById(R.id.more_account).performClick();
        return next(home, AccountSettingActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails on the class name first, so a wrong screen is reported as such rather than as a
        // missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The value box of a row, as the list shows it; typing into it edits the row. */
    static EditText row(AccountSettingActivity a, int group, int child) {
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        // A null convertView makes the adapter build a fresh cell each call, so the text shown
        // comes from the adapter's current data.
        return a.getAdapter().getChildView(group, child, false, null, list).findViewById(R.id.setting_value);
    }

    /** Saves and waits for the reply's dialog; returns its message. */
    static Dialog save(AccountSettingActivity a) {
        // The dialog from before the click is kept so that only a different, newer dialog ends the
        // wait.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.save).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndFetchedAgain() {
        AccountSettingActivity a = account(Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("goto_tab", 4)).setup().get());
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        // Group titles and each row's expected value in list order: personal info, contact, then
        // address.
        String[] titles = {a.getString(R.string.text_accountsetting_personalinfo), a.getString(R.string.text_accountsetting_contract), a.getString(R.string.text_accountsetting_address)};
        String[][] rows = {{"Ann", "Lee", "3" + id, "passport id", "F", "1990-05-01"}, {"ann@example.com", "08" + id.substring(1)}, {"address1", "address2", "p", "zip", "Thailand"}};
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < 3; g++) {
            assertEquals(titles[g], ((TextView) a.getAdapter().getGroupView(g, false, null, list)).getText().toString());
            assertEquals(rows[g].length, a.getAdapter().getChildrenCount(g));
            for (int c = 0; c < rows[g].length; c++) {
                assertEquals(rows[g][c], row(a, g, c).getText().toString());
            }
        }
        row(a, 0, 0).setText("Anna");
        row(a, 1, 0).setText("anna@example.com");
        row(a, 2, 2).setText("Bangkok");
        CheckBox consent = a.findViewById(R.id.checkbox);
        assertTrue(consent.isChecked());
        // Unticks the consent box, which the save sends as 0.
        consent.performClick();

        Dialog done = save(a);
        assertEquals("Your profile has been saved", text(done, R.id.dl_message));
        assertEquals("Anna", member.get("firstName").getAsString());
        assertEquals("anna@example.com", member.get("email").getAsString());
        assertEquals("Bangkok", member.get("province").getAsString());
        assertEquals(0, member.get("consent").getAsInt());
        // The birth date is saved back unchanged in the Buddhist form, although the row shows
        // 1990.
        assertEquals("2533-05-01T00:00:00.000Z", member.get("birthDate").getAsString());
        // The passport row shows "passport id", yet saving adds no passportId to the member.
        assertFalse(member.has("passportId"));
        done.findViewById(R.id.dl_confirm).performClick();
        // Confirming the success dialog closes the profile screen.
        assertTrue(a.isFinishing());
        // The member is fetched again after the save, so the stored copy ends up with the new
        // first name.
        Backend.await(() -> "Anna".equals(((MemberData) PreferenceStore.get(Strings.get("Member"))).getInfo().getFirstName()));
    }

    @Test
    public void serverRefusalShowsItsMessageAndStays() {
        // Opened directly, without Home, since only the refusal matters here.
        AccountSettingActivity a = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        row(a, 1, 0).setText("ann.example.com");
        Dialog refused = save(a);
        // The dialog shows the server's own message for the refused address.
        assertEquals("Invalid e-mail address: ann.example.com", text(refused, R.id.dl_message));
        refused.findViewById(R.id.dl_confirm).performClick();
        // After a refused save the screen stays and the server's row keeps the old address.
        assertFalse(a.isFinishing());
        assertEquals("ann@example.com", member.get("email").getAsString());
    }

    /** Clicks button_image and hands the picker stand-in's answer back, as Android does. */
    static void pick(AccountSettingActivity a) {
        a.findViewById(R.id.button_image).performClick();
        // The picker is started for a result; its intent is built into the picker activity so the
        // picker decides the result code and data.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity p = Robolectric.buildActivity(ImagePicker.PickerActivity.class, picker).setup().get();
        // Feeds the picker's result back to the profile screen, as Android does when the picker
        // closes.
        shadowOf(a).receiveResult(picker, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The picture picked on the profile screen is saved; back on the more tab, tapping it opens the viewer. */
    @Test
    public void pickedPictureIsSavedAndShownByTheViewer() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("goto_tab", 4)).setup();
        HomeActivity home = controller.get();
        AccountSettingActivity a = account(home);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 JPEG written to the cache directory gives the picker a real file to
            // return.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ImagePicker.file = file.getPath();
        pick(a);
        ImageView img = a.findViewById(R.id.img_user);
        // Waits until the picture replaces the placeholder resource.
        Backend.await(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.user_picture);
        save(a).findViewById(R.id.dl_confirm).performClick();
        String picture = member.get("picture").getAsString();
        // The server stores the picture as a base64 JPEG data URL.
        assertTrue(picture.matches("data:image/jpeg;base64,[A-Za-z0-9+/=]+"));
        Backend.await(() -> picture.equals(((MemberData) PreferenceStore.get(Strings.get("Member"))).getInfo().picture));
        // Pausing and resuming Home makes it show the member's new picture before the test taps
        // it.
        controller.pause().resume();
        home.findViewById(R.id.img_user).performClick();
        ShowImageActivity viewer = next(home, ShowImageActivity.class);
        // The viewer gets the data URL itself as its url extra.
        assertEquals(picture, viewer.getIntent().getStringExtra("url"));
        ImageView image = viewer.findViewById(R.id.image);
        Backend.await(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.user_picture);
        viewer.findViewById(R.id.close).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cancelledFailedOrPathlessPickKeepsTheScreen() {
        AccountSettingActivity a = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // With an error set the picker fails, and its message shows as a toast.
        ImagePicker.error = "No gallery app";
        pick(a);
        assertEquals("No gallery app", ShadowToast.getTextOfLatestToast());
        ImagePicker.error = null;
        // With neither a file nor an error the picker reports a cancel.
        pick(a);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        // A picture handed back without its file path
        a.findViewById(R.id.button_image).performClick();
        // A successful result with an empty intent has no path, and the screen stays open.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertFalse(a.isFinishing());
    }

    @Test
    public void viewerWithoutUrlShowsThePlaceholder() {
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class).setup().get();
        // Without a url extra the viewer shows the placeholder resource.
        assertEquals(R.mipmap.user_picture, shadowOf(((ImageView) viewer.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }
}
