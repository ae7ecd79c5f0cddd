/*
 * Drives the forgot-PIN and change-PIN screens through Robolectric against the stub server that
 * Backend starts, then checks both the server's member row and the stored login. setUp seeds one
 * member with PIN 111111 and keeps a reference to its JsonObject, so the tests can read what the
 * server later wrote into it. loginForm then stores the login form. Each test walks the screens by
 * taking the intent the current activity started and building the next activity from it. Digits go
 * in through the keypad views with type, replies are waited for with Backend.await, and drain lets
 * late replies land before the next test.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import y7.Strings;

/** Forgot PIN (from the PIN screen's "forgot" link) and change PIN (from the more tab), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PinChangeTest {
    String phone;
    String idCard;
    JsonObject member;

    @Before
    public void setUp() {
        Backend.start();
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        // Keeps up to eight digits of the clock so each run gets its own phone and ID card: n =
        // 1234567 gives phone "0801234567" and ID card "3100001234567", thirteen digits like the
        // wrong ID the first test types.
        long n = System.nanoTime() % 100000000L;
        phone = String.format("08%08d", n);
        idCard = String.format("31000%08d", n);
        member = new JsonObject();
        // Takes the next id after the rows already in the table, so a table of 4 members gives
        // this one id 5.
        member.addProperty("id", Backend.server.table("members").size() + 1);
        member.addProperty("idCard", idCard);
        member.addProperty("tel", phone);
        member.addProperty("firstName", "Ann");
        member.addProperty("lastName", "Lee");
        member.addProperty("email", "a" + phone + "@example.com");
        // The PIN is held in the form Strings.get gives, and every later check compares against
        // Strings.get of the expected digits rather than the plain digits.
        member.addProperty("passCode", Strings.get("111111"));
        Backend.server.table("members").add(member);
    }

    @After
    public void drain() {
        Backend.drain();
    }

    /** What the login form keeps before it opens the PIN screen. */
    void loginForm() {
        HashMap<String, String> login = new HashMap<>();
        login.put("card_no", idCard);
        login.put("phone_no", phone);
        // pass_code and id start empty; the refused-change test relies on pass_code still being ""
        // after a refusal.
        login.put("pass_code", "");
        login.put("id", "");
        PreferenceStore.put(login, Strings.get("Login"));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // SignInTest.next yields the intent the activity started for that screen, and open builds
        // the screen from it, so the new activity sees the same extras.
        return open(screen, SignInTest.next(from, screen));
    }

    static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            // 'x' presses the delete key; any other character is looked up as a view named
            // key_<char>, so "12x" clicks key_1, key_2 and then delete.
            a.findViewById(c == 'x' ? R.id.key_del : a.getResources().getIdentifier("key_" + c, "id", a.getPackageName())).performClick();
        }
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so an earlier toast that still has the same text
        // already satisfies the wait.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    PinAndFringerPrintActivity pinScreen() {
        // An empty "pin" extra opens the PIN screen fresh for unlocking.
        return open(PinAndFringerPrintActivity.class, new Intent(RuntimeEnvironment.getApplication(), PinAndFringerPrintActivity.class).putExtra("pin", ""));
    }

    /** The PIN screen's unlock: true when it opens Home, false when it shows its error. */
    boolean unlocks(String pin) {
        PinAndFringerPrintActivity a = pinScreen();
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty and only this screen's own start is left to inspect.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // started activities are kept app-wide: drop the earlier screens' ones
        }
        type(a, pin);
        // Waits for either outcome, a started activity or the visible error, so a wrong PIN does
        // not hang the wait.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null || a.findViewById(R.id.text_error_pin).getVisibility() == View.VISIBLE);
        Intent home = shadowOf(a).getNextStartedActivity();
        return home != null && home.getComponent().getClassName().equals(HomeActivity.class.getName());
    }

    @Test
    public void forgotPinSetsANewPinThroughTheOtpAndOpensHome() {
        loginForm();
        PinAndFringerPrintActivity pin = pinScreen();
        pin.findViewById(R.id.text_forget).performClick();
        VerifyIDForgotPinActivity verify = next(pin, VerifyIDForgotPinActivity.class);
        ((EditText) verify.findViewById(R.id.input_id)).setText("9999999999999");
        verify.findViewById(R.id.button_verify).performClick();
        awaitToast("The ID card number does not match");
        assertNull(shadowOf(verify).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.input_id)).setText(idCard);
        verify.findViewById(R.id.button_verify).performClick();
        ForgotPasscodeActivity channel = next(verify, ForgotPasscodeActivity.class);
        channel.findViewById(R.id.button_confirm).performClick();
        PinVerifyActivity otp = next(channel, PinVerifyActivity.class);
        // The OTP screen needs the reference code sent with the request, so an empty one fails
        // here.
        assertFalse(otp.getIntent().getStringExtra("ref_code").isEmpty());

        // The server keeps the latest OTP per phone, so saving the first one lets the test show
        // that a resend replaces it.
        String first = Backend.server.otps.get(phone);
        otp.findViewById(R.id.resend_otp).performClick();
        Backend.await(() -> !first.equals(Backend.server.otps.get(phone)));
        // The first OTP, now superseded, must be refused.
        type(otp, first);
        awaitToast("The OTP is not correct");
        // Six deletes clear the refused code before the current OTP is typed.
        type(otp, "xxxxxx" + Backend.server.otps.get(phone));
        ReSetPinActivity reset = next(otp, ReSetPinActivity.class);

        // Twelve digits are the new PIN and its confirmation; 222222 against 333333 differ, so the
        // screen shows its mismatch text.
        type(reset, "222222333333");
        assertEquals(reset.getString(R.string.text_setpin_error), ((TextView) reset.findViewById(R.id.text_enter_pin)).getText().toString());
        // The debug view must not echo the digits typed.
        assertFalse(((TextView) reset.findViewById(R.id.debug)).getText().toString().contains("222222"));
        type(reset, "222222222222");
        // A matching pair resets the PIN and leads to Home.
        SignInTest.next(reset, HomeActivity.class);
        assertEquals(Strings.get("222222"), member.get("passCode").getAsString());
        assertEquals(Strings.get("222222"), ((HashMap) PreferenceStore.get(Strings.get("Login"))).get("pass_code"));

        // Only the new PIN opens Home; the old one now shows the error.
        assertFalse(unlocks("111111"));
        assertTrue(unlocks("222222"));
    }

    @Test
    public void changePinFromTheMoreTabUpdatesTheMember() {
        loginForm();
        assertTrue(unlocks("111111"));
        // goto_tab 4 opens Home on the more tab, where the change-PIN entry lives.
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("goto_tab", 4));
        // The entry is used only after the member is stored and the view exists.
        Backend.await(() -> PreferenceStore.get(Strings.get("Member")) != null && home.findViewById(R.id.more_change_pin) != null);
        home.findViewById(R.id.more_change_pin).performClick();
        SetPinActivity set = next(home, SetPinActivity.class);
        // Opened from the more tab, the set-PIN screen is in change mode.
        assertTrue(set.isChangePin);
        type(set, "444444555555");
        assertEquals(set.getString(R.string.text_setpin_error), ((TextView) set.findViewById(R.id.text_enter_pin)).getText().toString());
        type(set, "444444444444");
        // The screen finishes once the server accepts the change.
        Backend.await(set::isFinishing);
        assertEquals("Change Passcode Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Strings.get("444444"), member.get("passCode").getAsString());
        assertEquals(Strings.get("444444"), ((HashMap) PreferenceStore.get(Strings.get("Login"))).get("pass_code"));
        // Changing the PIN keeps the member's other fields.
        assertEquals("Ann", member.get("firstName").getAsString());
        assertFalse(unlocks("111111"));
        assertTrue(unlocks("444444"));
    }

    @Test
    public void forgotPinByEmailNeedsAnAddressAndLogsInWithTheVerifiedPhone() {
        loginForm();
        // Opened with an empty intent, so the screen starts from what loginForm stored.
        ForgotPasscodeActivity channel = open(ForgotPasscodeActivity.class, new Intent());
        channel.findViewById(R.id.layout_email).performClick();
        // Takes the address off the server's row so the request sees none, then puts the same
        // element back for the retry.
        JsonElement email = member.remove("email");
        channel.findViewById(R.id.button_confirm).performClick();
        awaitToast("No e-mail address is registered");
        member.add("email", email);
        channel.findViewById(R.id.button_confirm).performClick();
        PinVerifyActivity otp = next(channel, PinVerifyActivity.class);
        assertEquals(1, otp.currentState);
        // For the e-mail channel the server keeps the OTP under the address, not the phone.
        type(otp, Backend.server.otps.get(member.get("email").getAsString()));
        ReSetPinActivity reset = next(otp, ReSetPinActivity.class);
        // The reset screen gets the phone verified through the server, and the stored login ends
        // up using that phone.
        assertEquals(phone, reset.getIntent().getStringExtra("mobile"));
        type(reset, "666666666666");
        SignInTest.next(reset, HomeActivity.class);
        assertEquals(phone, ((HashMap) PreferenceStore.get(Strings.get("Login"))).get("phone_no"));
        assertTrue(unlocks("666666"));
    }

    /** A refused change or reset keeps the PIN and the screen, and the next PIN is asked for twice again. */
    @Test
    public void refusedChangeOrResetKeepsThePinAndAsksForBothEntriesAgain() {
        loginForm();
        // Opened directly in change mode with no Home before it; the server refuses the change, as
        // the Unauthorized toast shows.
        SetPinActivity set = open(SetPinActivity.class, new Intent().putExtra("changePin", true));
        type(set, "777777777777");
        awaitToast("Unauthorized");
        assertFalse(set.isFinishing());
        // After a refusal neither the stored login nor the server's PIN has changed.
        assertEquals("", ((HashMap) PreferenceStore.get(Strings.get("Login"))).get("pass_code"));
        assertEquals(Strings.get("111111"), member.get("passCode").getAsString());
        // Both entries are asked for again, so 888888 against 999999 shows the mismatch text.
        type(set, "888888999999");
        assertEquals(set.getString(R.string.text_setpin_error), ((TextView) set.findViewById(R.id.text_enter_pin)).getText().toString());
        ReSetPinActivity reset = open(ReSetPinActivity.class, new Intent().putExtra("mobile", phone));
        type(reset, "777777777777");
        // Waits for the reset's reply before the next entries are typed.
        Backend.drain();
        type(reset, "888888999999");
        assertEquals(reset.getString(R.string.text_setpin_error), ((TextView) reset.findViewById(R.id.text_enter_pin)).getText().toString());
        assertEquals(Strings.get("111111"), member.get("passCode").getAsString());
    }
}
