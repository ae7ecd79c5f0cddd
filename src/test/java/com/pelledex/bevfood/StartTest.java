/*
 * Checks the launcher's first screen both ways. With nothing stored, the login screen shows its
 * form with the language bar on and tmpView gone. With a stored Login map, it moves on to Home
 * without any input.
 */
package com.pelledex.bevfood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import j8.PreferenceStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.ActivityContext;
import prefs.StoreAdapter;
import y7.Strings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Intent launch;

    @Before
    public void setUp() {
        // The returned server isn't kept, because these tests read only screens and the store.
        Backend.start();
        launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelledex.bevfood");
    }

    @After
    public void drain() {
        Backend.drain();
    }

    @Test
    public void newUserSeesTheLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Backend.await(() -> activity.findViewById(R.id.rootView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tmpView).getVisibility());
    }

    @Test
    public void storedLoginOpensHome() {
        PreferenceStore.instance = new StoreAdapter(new ActivityContext(RuntimeEnvironment.getApplication()));
        HashMap<String, String> login = new HashMap<>();
        login.put("phone_no", "0812345678");
        // The pass_code is stored in Strings.get form, and there is no card_no; that is enough for
        // the screen to skip the form.
        login.put("pass_code", Strings.get("123456"));
        PreferenceStore.put(login, Strings.get("Login"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The move to Home is awaited, because it does not happen at once.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
