/*
 * Drives the sign-in screens in Robolectric against the stub server that Backend starts before
 * each test and drains after it. Helpers seed a member row in the server's members table, fill and
 * click views by id, and follow screen changes by consuming the next started intent and building
 * that activity from it. This lets one test walk login, registration, PIN unlock and the ID check
 * in order. Assertions read both the PreferenceStore and the server's tables, OTPs and tokens,
 * since the screens write to both.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import java.time.Duration;
import java.util.Map;
import d8.MemberData;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import server.StubServer;
import y7.Strings;

/** Login, language buttons, registration (OTP, PIN, consent, card), PIN unlock (keys, fingerprint) and the ID check. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set anew in each setUp from Backend.start(); it is static so the static helpers below can
     * seed and read it.
     */
    static StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // A fresh store per test, so a Login map, token or flag left by one test can't steer the
        // next; StartTest shows that a stored Login skips the login form.
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
    }

    @After
    public void drain() {
        Backend.drain();
    }

    static String digits(String prefix, int length) {
        // Pads a random number of up to 14 digits with 13 zeros and cuts it to fill the rest, so
        // for the lengths used here the result is exactly length characters. For example,
        // digits("09", 10) with 4821 gives "4821" plus zeros cut to 8, "48210000", so
        // "0948210000". Values differ per call, which keeps members of different tests apart.
        return prefix + (ThreadLocalRandom.current().nextLong((long) 1e14) + "0000000000000").substring(0, length - prefix.length());
    }

    /** A member on the server with a fresh ID card and phone and the given PIN (encoded). */
    static JsonObject member(String pin) {
        JsonObject m = new JsonObject();
        m.addProperty("id", digits("t3-", 14));
        m.addProperty("idCard", digits("3", 13));
        m.addProperty("tel", digits("09", 10));
        // Stored as Strings.get of the PIN, the same form the registration test later expects in
        // passCode.
        m.addProperty("passCode", Strings.get(pin));
        // The add holds the server object's monitor, so it can't interleave with other code that
        // locks the same object.
        synchronized (server) {
            server.table("members").add(m);
        }
        return m;
    }

    static String text(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static LoginActivity loginForm(String card, String phone) {
        // The manifest's launcher intent, so the screen starts as it would from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelledex.bevfood");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Filling waits until rootView is visible, as StartTest also does; edit_pass then gets the
        // phone number, which the login checks against the card in edit_user.
        Backend.await(() -> a.findViewById(R.id.rootView).getVisibility() == View.VISIBLE);
        set(a, R.id.edit_user, card);
        set(a, R.id.edit_pass, phone);
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The screen that from starts next, once it has. */
    static Intent next(Activity from, Class<?> screen) {
        // Peeks first so waiting does not consume the intent; getNextStartedActivity then takes it
        // off the queue, so successive calls see successive screens, and the class check fails the
        // test on an unexpected screen.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Builds and sets up the next screen from the very intent that from started, extras
        // included.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            // Each character c presses the view with id key_c, found by name; a character without
            // such a key resolves to id 0, finds no view and fails the click.
            click(a, a.getResources().getIdentifier("key_" + c, "id", a.getPackageName()));
        }
    }

    /** Hands the finished screen's result back to its starter. */
    static void giveBack(Activity child, Activity parent, Intent request) {
        // The child must have finished itself; receiveResult looks up the request code it was
        // started with from this same intent and delivers the child's result code and data to the
        // parent's onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void knownMemberLogsInToThePinScreen() {
        JsonObject m = member("111111");
        LoginActivity login = loginForm(text(m, "idCard"), text(m, "tel"));
        click(login, R.id.button_login);
        open(login, PinAndFringerPrintActivity.class);
        // The login screen stores card and phone under Login and the token under AccessToken; the
        // server's tokens map ties that token to the member's id.
        HashMap stored = (HashMap) PreferenceStore.get(Strings.get("Login"));
        assertEquals(text(m, "idCard") + text(m, "tel"), stored.get("card_no") + "" + stored.get("phone_no"));
        assertEquals(text(m, "id"), server.tokens.get(PreferenceStore.get(Strings.get("AccessToken"))));
    }

    @Test
    public void refusedOrEmptyLoginStaysWithAMessage() {
        JsonObject m = member("111111");
        // A phone the member doesn't have; its refusal appears only after an await, while the
        // empty-card toast below is checked right after the click.
        LoginActivity login = loginForm(text(m, "idCard"), "0800000000");
        click(login, R.id.button_login);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The phone number does not match this ID card", ShadowToast.getTextOfLatestToast());
        set(login, R.id.edit_user, "");
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.text_login_empty), ShadowToast.getTextOfLatestToast());
        // Neither case may start a screen or store a Login map.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(PreferenceStore.get(Strings.get("Login")));
    }

    @Test
    public void languageButtonsStoreTheFlagAndReloadTheTexts() {
        LoginActivity login = loginForm("", "");
        set(login, R.id.button_login, "");
        // button_login was blanked first, so matching text after the click shows the texts were
        // set again rather than left over.
        click(login, R.id.text_en);
        assertEquals(Boolean.TRUE, PreferenceStore.get(Strings.get("LANG")));
        assertEquals(login.getString(R.string.text_login), shown(login, R.id.button_login));
        click(login, R.id.text_th);
        assertEquals(Boolean.FALSE, PreferenceStore.get(Strings.get("LANG")));
        assertEquals("", login.getLang());
    }

    @Test
    public void newUserRegistersWithOtpPinAndCardThenLogsIn() {
        String card = digits("1", 13);
        String phone = digits("06", 10);
        LoginActivity login = loginForm(card, phone);
        click(login, R.id.button_login);
        RegisterActivity form = open(login, RegisterActivity.class);
        // The phone typed on the login form is carried into the registration form.
        assertEquals(phone, shown(form, R.id.edit_mobile));
        set(form, R.id.edit_first_name, "Somchai");
        set(form, R.id.edit_last_name, "Dee");
        set(form, R.id.edit_email, "somchai@example.com");
        click(form, R.id.radio_female);
        click(form, R.id.open_date_dialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the birth date stored below is
        // 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        click(form, R.id.button_register);

        // Peeked, not taken, before open consumes it: giveBack needs this same intent to find the
        // request code.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        PhoneNumberVerifyActivity otp = open(form, PhoneNumberVerifyActivity.class);
        // The OTP is known only on the server, once it has been issued for this phone.
        Backend.await(() -> server.otps.containsKey(phone));
        type(otp, server.otps.get(phone));
        // The OTP screen finishes by itself on a correct code; giveBack asserts that too.
        Backend.await(otp::isFinishing);
        giveBack(otp, form, request);
        request = shadowOf(form).peekNextStartedActivityForResult().intent;
        SetPinActivity setPin = open(form, SetPinActivity.class);
        // The PIN and its repeat, six digits each.
        type(setPin, "135790135790");
        giveBack(setPin, form, request);

        CompleteRegisterActivity done = open(form, CompleteRegisterActivity.class);
        click(done, R.id.button_register_done);
        MainCardSelectorActivity selector = open(done, MainCardSelectorActivity.class);
        RecyclerView cards = selector.findViewById(R.id.rvCard);
        Backend.await(() -> cards.getChildCount() == 2);
        JsonObject m = server.find("members", "idCard", card);
        // The new member row holds the PIN in the same form member() uses.
        assertEquals(Strings.get("135790"), text(m, "passCode"));
        // Female is stored as gender 2, and tel is the phone from the login form.
        assertEquals("Somchai Dee somchai@example.com 1990-05-17 2 " + phone, String.join(" ", text(m, "firstName"),
                text(m, "lastName"), text(m, "email"), text(m, "birthDate"), text(m, "gender"), text(m, "tel")));

        // No card is chosen: the card confirm screen can't open (its colours are blanked strings).
        click(selector, R.id.btConfirm);
        next(selector, LoginActivity.class);

        // Dropping the stored Login makes the login screen show its form again instead of moving
        // on.
        PreferenceStore.remove(Strings.get("Login"));
        login = loginForm(card, phone);
        click(login, R.id.button_login);
        PinAndFringerPrintActivity unlock = open(login, PinAndFringerPrintActivity.class);
        // The PIN set during registration now unlocks and opens Home.
        type(unlock, "135790");
        next(unlock, HomeActivity.class);
    }

    @Test
    public void wrongOtpAndDifferentPinsShowTheirErrors() {
        String phone = digits("07", 10);
        // Started directly with a phone extra, as the consent screen starts it.
        PhoneNumberVerifyActivity otp = Robolectric.buildActivity(PhoneNumberVerifyActivity.class, new Intent().putExtra("phone", phone)).setup().get();
        Backend.await(() -> server.otps.containsKey(phone));
        // Types a code sure to differ from the real one: 111111 when the OTP is 000000, otherwise
        // 000000.
        type(otp, server.otps.get(phone).equals("000000") ? "111111" : "000000");
        Backend.await(() -> otp.loadingDialog != null && otp.loadingDialog.isShowing());
        assertEquals("The OTP is not correct", ((TextView) otp.loadingDialog.findViewById(R.id.dl_message)).getText().toString());
        // Confirming the error clears the entry, and the screen stays open.
        otp.loadingDialog.findViewById(R.id.dl_confirm).performClick();
        assertEquals("", shown(otp, R.id.pin_1));
        assertFalse(otp.isFinishing());

        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        // 123456 followed by a different 654321 as the repeat.
        type(setPin, "123456654321");
        assertEquals(setPin.getString(R.string.text_setpin_error), shown(setPin, R.id.text_enter_pin));
        assertFalse(setPin.isFinishing());
        type(setPin, "654321654321");
        assertEquals("654321", shadowOf(setPin).getResultIntent().getStringExtra("pin"));
    }

    @Test
    public void consentScreenEnablesConfirmAndLeadsToTheOtp() {
        LoginActivity login = loginForm("1234567890123", "0611111111");
        click(login, R.id.terms);
        TermAndPrivacyActivity terms = open(login, TermAndPrivacyActivity.class);
        View confirm = terms.findViewById(R.id.btConfirm);
        // Confirm stays disabled until the terms text is clicked.
        assertFalse(confirm.isEnabled());
        click(terms, R.id.text_term_and_privacy);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        IntentForResult otp = shadowOf(terms).getNextStartedActivityForResult();
        // One assert checks three things: the OTP screen is started for result, with request code
        // 1101, and with the phone from the login form passed through the consent screen.
        assertEquals(PhoneNumberVerifyActivity.class.getName() + " 1101 0611111111",
                otp.intent.getComponent().getClassName() + " " + otp.requestCode + " " + otp.intent.getStringExtra("phone"));
    }

    /** The PIN screen, with the Login map the login screen (or a last login) stores. */
    static PinAndFringerPrintActivity unlock(JsonObject m, String passCode) {
        // Wrapped in a HashMap because readers of Login in these tests cast it to HashMap;
        // passCode becomes pass_code, empty when no PIN was saved.
        PreferenceStore.put(new HashMap<>(Map.of("card_no", text(m, "idCard"), "phone_no", text(m, "tel"), "pass_code", passCode)), Strings.get("Login"));
        return Robolectric.buildActivity(PinAndFringerPrintActivity.class, new Intent().putExtra("pin", "")).setup().get();
    }

    void opensHome(PinAndFringerPrintActivity pin, JsonObject m, String code) {
        next(pin, HomeActivity.class);
        HashMap login = (HashMap) PreferenceStore.get(Strings.get("Login"));
        // Checks two things in one assert: pass_code is Strings.get(code), and access_token maps
        // to the member's id on the server.
        assertEquals(Strings.get(code) + text(m, "id"), login.get("pass_code") + server.tokens.get(login.get("access_token")));
        assertEquals(login.get("access_token"), PreferenceStore.get(Strings.get("AccessToken")));
    }

    @Test
    public void sixDigitsLogInAndOpenHome() {
        JsonObject m = member("246810");
        PinAndFringerPrintActivity pin = unlock(m, "");
        type(pin, "246810");
        opensHome(pin, m, "246810");
    }

    @Test
    public void wrongPinShowsTheErrorAndClearsTheEntry() {
        PinAndFringerPrintActivity pin = unlock(member("246810"), "");
        type(pin, "24");
        // Deleting after typing 24 clears the second box, so the entry is back to 2.
        click(pin, R.id.key_del);
        assertEquals("", shown(pin, R.id.pin_2));
        // 2 plus 99999 makes six digits, 299999, which is wrong.
        type(pin, "99999");
        TextView error = pin.findViewById(R.id.text_error_pin);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The PIN is not correct", error.getText().toString());
        // The entry is cleared only after a delay, so the main looper is run 300 ms forward first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Both checks at once: an empty pin_1 plus no started screen gives the string "null".
        assertEquals("" + null, shown(pin, R.id.pin_1) + shadowOf(pin).peekNextStartedActivity());
    }

    @Test
    public void fingerprintButtonShowsWhenEnabledAndEnrolledAndLogsIn() {
        JsonObject m = member("975310");
        String code = Strings.get("975310");
        Context app = RuntimeEnvironment.getApplication();
        // Hardware is present from here on, so the button depends only on the FingerPrintEnable
        // flag and on enrolled fingerprints.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // Hidden while the flag is unset.
        assertEquals(View.INVISIBLE, unlock(m, code).findViewById(R.id.button_fingerprint).getVisibility());
        PreferenceStore.put(Boolean.TRUE, Strings.get("FingerPrintEnable"));
        // Still hidden with the flag on, as no fingerprint is enrolled yet.
        assertEquals(View.INVISIBLE, unlock(m, code).findViewById(R.id.button_fingerprint).getVisibility());
        fingerprints.setDefaultFingerprints(1);
        PinAndFringerPrintActivity pin = unlock(m, code);
        assertEquals(View.VISIBLE, pin.findViewById(R.id.button_fingerprint).getVisibility());
        click(pin, R.id.button_fingerprint);
        // Reports success to the callback that the button's click registered with the fingerprint
        // manager.
        fingerprints.authenticationSucceeds();
        opensHome(pin, m, "975310");
    }

    /** The ID check screen of a signed-in member (token and Member stored). */
    VerifyIDActivity verifyScreen(JsonObject m) {
        // A token the server maps to this member, so requests the screen makes are tied to the
        // member.
        PreferenceStore.put(server.issueToken(text(m, "id")), Strings.get("AccessToken"));
        MemberData member = new MemberData();
        member.user = new MemberData.MemberInfo();
        member.user.idCard = text(m, "idCard");
        // Only idCard is set on the stored member.
        PreferenceStore.put(member, Strings.get("Member"));
        return Robolectric.buildActivity(VerifyIDActivity.class).setup().get();
    }

    @Test
    public void nationalIdCheckListsTheResults() {
        JsonObject m = member("111111");
        VerifyIDActivity verify = verifyScreen(m);
        set(verify, R.id.input_id, text(m, "idCard").substring(1));
        // One digit short (12) keeps verify disabled; the full 13 digits enable it.
        assertFalse(verify.findViewById(R.id.button_verify).isEnabled());
        set(verify, R.id.input_id, text(m, "idCard"));
        assertTrue(verify.findViewById(R.id.button_verify).isEnabled());
        click(verify, R.id.button_verify);
        RecyclerView list = open(verify, VerifyIDResultActivity.class).findViewById(R.id.recycler);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // The server recorded the check under id_number with the member's id.
        assertEquals(text(m, "id"), text(server.find("id_checks", "id_number", text(m, "idCard")), "memberId"));
    }

    @Test
    public void otherIdTypeEnablesAtOneCharacterAndAFailureShowsTheDialog() {
        VerifyIDActivity verify = verifyScreen(member("111111"));
        set(verify, R.id.input_id, "123");
        // Picking passport clears what was typed.
        click(verify, R.id.rdPassport);
        assertEquals("", shown(verify, R.id.input_id));
        set(verify, R.id.input_id, "X");
        // For this ID type, one character is enough.
        assertTrue(verify.findViewById(R.id.button_verify).isEnabled());
        click(verify, R.id.button_verify);
        // Waits until the latest dialog has a tvMessage view.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("This ID does not match your registration",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }
}
