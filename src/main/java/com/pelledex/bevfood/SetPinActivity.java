/*
 * Runs a six-digit PIN setup screen where the PIN is entered twice and the two entries must match.
 * On each call, onPinEntered copies the current pin string into six boxes and recolours them. On a
 * full entry it stores the digits as the first or the confirming PIN. When both entries match in
 * change-PIN mode, it builds a RegisterRequest from the stored member profile and sends it through
 * ApiClient's updateMember, with a PinSubmitAction wrapping the presenter; in the other mode it
 * returns the PIN to the caller as an activity result. The PinListener callbacks showMessage and
 * changePasscode hide the loading indicator, and changePasscode writes the new pass code into the
 * stored login map before closing.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import k3.DelayedAction;

import t7.ApiClient;

import kotlin.Lazy;

import listeners.PinListener;

import d8.MemberData;

import presenters.PinPresenter2;
import presenters.PinSubmitAction;

import requests.RegisterRequest;

import kotlin.jvm.internal.Intrinsics;

import j8.PreferenceStore;

import r7.BaseActivity;
import r7.ClickListener;
import r7.PinKeyListener;

import y7.Strings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SetPinActivity extends BaseActivity implements PinListener {

  public static final int REQUEST_CODE = 0;
  /**
   * Number of digits that makes a full entry; onPinEntered compares and resets only once pin
   * reaches this length.
   */
  public final int pinLength = 6;
  /**
   * Digits of the current round; reset to empty after every full entry.
   */
  public String pin = "";
  /**
   * Created with no looper argument, so it posts to the looper of the thread that constructs the
   * activity.
   */
  public final Handler handler = new Handler();
  /**
   * Read from the changePin extra in onCreate; decides whether a matched PIN goes to the server or
   * back to the caller.
   */
  public boolean isChangePin;
  /**
   * Maps view ids to views already found; filled lazily by findCachedView.
   */
  public final LinkedHashMap viewCache = new LinkedHashMap();
  /**
   * First full entry; stays empty until the first round completes.
   */
  public String pin1 = "";
  /**
   * Confirming entry; set only once pin1 is non-empty.
   */
  public String pin2 = "";
  /**
   * One listener instance shared by all the digit keys and the delete key.
   */
  public final PinKeyListener keyClickListener = new PinKeyListener(this, 0);
  /**
   * Assigned in onCreate; the change-PIN branch throws if it is still null.
   */
  public PinPresenter2 presenter;


  @Override
  public final void showMessage(String msg) {
    hideLoading();
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void changePasscode(String pass_code) {
    hideLoading();

    // The login map is read under the key Strings.get produces for Login. A stored value that is
    // not a HashMap fails this cast, and a missing one becomes an empty map, so pass_code can
    // still be saved.
    Map<String, Object> loginParam = (HashMap)PreferenceStore.get(Strings.get("Login"));
    if (loginParam == null) {
      loginParam = new HashMap();
    }

    loginParam.put("pass_code", pass_code);
    // The old entry is removed before the updated map is written back under the same key.
    PreferenceStore.remove(Strings.get("Login"));
    PreferenceStore.put(loginParam, Strings.get("Login"));
    Toast.makeText(this, "Change Passcode Success", 
                   Toast.LENGTH_LONG).show();
    finish();
  }

  /**
   * Looks a view up once and reuses it afterwards; a lookup that returns null is not cached, so it
   * is tried again on the next call.
   */
  public final View findCachedView(int id) {
    Map cache = this.viewCache;
    View view;
    if ((View)cache.get(id) == null) {
      view = this.findViewById(id);
      if (view != null) {
        cache.put(id, view);
      } else {
        view = null;
      }
    } else {
      view = (View)cache.get(id);
    }
    return view;
  }

  public final void onPinEntered() {
    // Boxes are cleared first so that after a deletion, boxes past the new length end up empty;
    // for example pin "472" fills boxes 1 to 3 and leaves 4 to 6 blank.
    this.clearPinFields();
    int index = 0;

    for(int length = this.pin.length(); index < length; ++index) {
      // Index 0 to 5 maps to pin_1 to pin_6; a character past the sixth matches no case and is not
      // shown.
      switch(index) {
        case 0:
          ((EditText)this.findCachedView(R.id.pin_1)).setText(String.valueOf(this.pin.charAt(index)));
          break;
        case 1:
          ((EditText)this.findCachedView(R.id.pin_2)).setText(String.valueOf(this.pin.charAt(index)));
          break;
        case 2:
          ((EditText)this.findCachedView(R.id.pin_3)).setText(String.valueOf(this.pin.charAt(index)));
          break;
        case 3:
          ((EditText)this.findCachedView(R.id.pin_4)).setText(String.valueOf(this.pin.charAt(index)));
          break;
        case 4:
          ((EditText)this.findCachedView(R.id.pin_5)).setText(String.valueOf(this.pin.charAt(index)));
          break;
        default:
          if (index == 5) {
            ((EditText)this.findCachedView(R.id.pin_6)).setText(String.valueOf(this.pin.charAt(index)));
          }
      }
    }

    // Runs after the text is set, so each background matches whether its box now holds a digit.
    this.updatePinBackgrounds();
    if (this.pin.length() >= this.pinLength) {
      // The first full entry becomes pin1 and the header switches to the confirmation text; the
      // next full entry becomes pin2.
      if (this.pin1.length() == 0) {
        ((TextView)this.findCachedView(R.id.text_enter_pin)).setText(this.getString(R.string.text_setpin_text));
        ((TextView)this.findCachedView(R.id.header_title)).setText(this.getString(R.string.text_setpin_confirm));
        this.pin1 = this.pin;
      } else if (this.pin2.length() == 0) {
        this.pin2 = this.pin;
      }

      // The comparison runs only when both rounds are filled, so after the first round only the
      // reset below runs.
      if (this.pin1.length() > 0 && this.pin2.length() > 0) {
        if (Intrinsics.areEqual(this.pin1, this.pin2)) {
          ((TextView)this.findCachedView(R.id.debug)).setText("pin set");
          if (this.isChangePin) {
            HashMap login = (HashMap)PreferenceStore.get(Strings.get("Login"));
            // A missing member falls back to an empty MemberData; with no info, every text field
            // below becomes an empty string and id becomes 0.
            MemberData member = (MemberData)PreferenceStore.get(Strings.get("Member"));
            if (member == null) {
              member = new MemberData();
            }

            MemberData.MemberInfo info = member.getInfo();
            String firstName = info != null ? info.getFirstName() : null;
            if (firstName == null) {
              firstName = "";
            }

            // The request's PIN field carries Strings.get applied to the entered digits, not the
            // digits themselves.
            String pinHash = Strings.get(this.pin);
            info = member.getInfo();
            String lastName = info != null ? info.getLastName() : null;
            if (lastName == null) {
              lastName = "";
            }

            info = member.getInfo();
            String phone = info != null ? info.getTel() : null;
            if (phone == null) {
              phone = "";
            }

            info = member.getInfo();
            String email = info != null ? info.getEmail() : null;
            if (email == null) {
              email = "";
            }

            info = member.getInfo();
            String birthDate = info != null ? info.getBirthDate() : null;
            if (birthDate == null) {
              birthDate = "";
            }

            info = member.getInfo();
            String title = info != null ? info.getTitle() : null;
            if (title == null) {
              title = "";
            }

            info = member.getInfo();
            String nationality = info != null ? info.getNationality() : null;
            if (nationality == null) {
              nationality = "";
            }

            info = member.getInfo();
            String address = info != null ? info.getAddress1() : null;
            if (address == null) {
              address = "";
            }

            info = member.getInfo();
            String city = info != null ? info.getCity() : null;
            if (city == null) {
              city = "";
            }

            info = member.getInfo();
            String postcode = info != null ? info.getZipCode() : null;
            if (postcode == null) {
              postcode = "";
            }

            Intent intent = this.getIntent();
            // Without an image extra, the request carries a PNG data URI header with no payload.
            String image = "data:image/png;base64,";
            if (intent != null) {
              Bundle extras = intent.getExtras();
              if (extras != null) {
                String extraImage = extras.getString("image");
                image = extraImage != null ? extraImage : "data:image/png;base64,";  
              }
            }

            info = member.getInfo();
            int id = info != null ? info.getId() : 0;
            info = member.getInfo();
            String country = info != null ? info.getCountry() : null;
            if (country == null) {
              country = "";
            }

            info = member.getInfo();
            String province = info != null ? info.getProvince() : null;
            if (province == null) {
              province = "";
            }

            // Arguments are positional and follow RegisterRequest's constructor order; the tenth
            // is passed as an empty string.
            RegisterRequest register = new RegisterRequest(
                id, country, firstName, pinHash, lastName, phone, province, email, birthDate,
                "", title, nationality, postcode, address, city, image);
            // showMessage and changePasscode both hide this indicator again.
            this.showLoading();
            if (this.presenter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("presenter");
              throw null;
            }

            // The presenter and the request are wrapped together as the callback for updateMember,
            // which is called with the language code en.
            PinSubmitAction postman = new PinSubmitAction(this.presenter, register);
            Lazy config = ApiClient.config;
            ApiClient.Companion.getInstance().updateMember(postman, "en", register);
            // The entries are used up: after a refusal the user starts again from the first PIN.
            this.pin1 = "";
            this.pin2 = "";
            // Posts a DelayedAction built with code 5 to run on the handler's next pass.
            this.handler.post(new DelayedAction(5, this));
          } else {
            // Outside change-PIN mode, the matched PIN goes back to the caller under the pin extra
            // with RESULT_OK.
            Intent result = new Intent();
            result.putExtra("pin", this.pin);
            setResult(RESULT_OK, result);
            finish();
          }
        } else {
          ((TextView)this.findCachedView(R.id.text_enter_pin)).setText(this.getString(R.string.text_setpin_error));
          this.handler.postDelayed(new DelayedAction(5, this), 500L);
          ((TextView)this.findCachedView(R.id.debug)).setText("pin not set");
          this.pin1 = "";
          this.pin2 = "";
        }
      }

      // Every full entry, matched or not, clears pin and schedules a p6.DelayedAction with code 4
      // after 250 ms; this also runs after finish() on the result path.
      this.pin = "";
      this.handler.postDelayed(new p6.DelayedAction(4, this), 250L);
    }

  }

  /**
   * Gives each box circle_pin_bg_small when it is empty and circle_pin_bg_small_red when it holds
   * text.
   */
  public final void updatePinBackgrounds() {
    boolean isEmpty = ((EditText)this.findCachedView(R.id.pin_1)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_1)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    isEmpty = ((EditText)this.findCachedView(R.id.pin_2)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_2)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    isEmpty = ((EditText)this.findCachedView(R.id.pin_3)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_3)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    isEmpty = ((EditText)this.findCachedView(R.id.pin_4)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_4)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    isEmpty = ((EditText)this.findCachedView(R.id.pin_5)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_5)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    isEmpty = ((EditText)this.findCachedView(R.id.pin_6)).getText().toString().length() == 0;
    ((EditText)this.findCachedView(R.id.pin_6)).setBackgroundResource(isEmpty ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red
        );
  }

  /**
   * Empties all six boxes; onPinEntered calls this before refilling them.
   */
  public final void clearPinFields() {
    ((EditText)this.findCachedView(R.id.pin_1)).setText("");
    ((EditText)this.findCachedView(R.id.pin_2)).setText("");
    ((EditText)this.findCachedView(R.id.pin_3)).setText("");
    ((EditText)this.findCachedView(R.id.pin_4)).setText("");
    ((EditText)this.findCachedView(R.id.pin_5)).setText("");
    ((EditText)this.findCachedView(R.id.pin_6)).setText("");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_setpin);
    // The presenter is created before any listener is attached, so the change-PIN branch can use
    // it.
    this.presenter = new PinPresenter2(this);
    Intent it = this.getIntent();
    // isChangePin stays false when there is no intent or no extras bundle.
    boolean hasIntent = it != null;
    if (hasIntent) {
      Bundle extras = it.getExtras();
      if (extras != null) {
        this.isChangePin = extras.getBoolean("changePin");
      } else {
        this.isChangePin = false;
      }
    } else {
      this.isChangePin = false;
    }

    ((ImageView)this.findCachedView(R.id.button_back)).setOnClickListener(new ClickListener(18, this));
    ((Button)this.findCachedView(R.id.button_fingerprint)).setOnClickListener(new PinKeyListener(this, 1));
    ((TextView)this.findCachedView(R.id.text_enter_pin)).setText(this.getString(R.string.text_setpin_text));
    ((TextView)this.findCachedView(R.id.header_title)).setText(this.getString(R.string.text_setpin_head));
    // All eleven keys share keyClickListener; the fingerprint button gets its own PinKeyListener
    // with code 1, and the back button a ClickListener with code 18.
    PinKeyListener cl = this.keyClickListener;

    ((TextView)this.findCachedView(R.id.key_0)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_1)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_2)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_3)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_4)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_5)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_6)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_7)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_8)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_9)).setOnClickListener(cl);
    ((TextView)this.findCachedView(R.id.key_del)).setOnClickListener(cl);
  }
}
