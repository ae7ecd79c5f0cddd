/*
 * Collects registration details and then chains two further screens. On creation it logs a
 * "SubmitApplication" event to two analytics trackers. It also limits the birth-date picker to
 * today or earlier, fills the mobile field from the "phone" extra and puts a filter on the email
 * field. A RESULT_OK for request 1101 opens SetPinActivity with request 1102. A RESULT_OK for 1102
 * stores the returned PIN and forwards it with the form fields and the "id_card" extra to
 * CompleteRegisterActivity.
 */
package com.pelledex.bevfood;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import r7.BaseActivity;

public final class RegisterActivity extends BaseActivity implements w7.RegisterView {
    public static final int DEFAULT_CODE = 0;

    /**
     * Raw map from boxed view IDs to views, filled by findCachedView.
     */
    public final java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();
    /**
     * Holds the PIN returned by the PIN screen, or an empty string when none came back.
     */
    public String pin = "";
    /**
     * Starts empty and is forwarded unchanged as the "birth" extra.
     */
    public String birthDate = "";

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        android.os.Bundle bundle = new android.os.Bundle();
        // The same event name is logged to both trackers on every creation of the activity,
        // including recreation.
        bundle.putString("SubmitApplication", "Submit Application");
        o.AnalyticsLogger.getInstance(this).logEvent("SubmitApplication", bundle);
        c2.AnalyticsTracker.getInstance(this).logEvent("SubmitApplication", null);
        new u0.RegisterPresenter((w7.RegisterView) this);

        ImageView backButton = (ImageView) findCachedView(R.id.button_back);
        backButton.setOnClickListener(new r7.RegisterClickListener(this, 0));

        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        android.app.DatePickerDialog datePickerDialog =
                new android.app.DatePickerDialog(this, new r7.DateSetListener(this), year, month, day);

        ImageView calendarButton = (ImageView) findCachedView(R.id.open_date_dialog);
        calendarButton.setOnClickListener(new r7.DialogOpenListener(datePickerDialog, 0));
        // Capping the picker at the current time keeps a future birth date from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        EditText mobileField = (EditText) findCachedView(R.id.edit_mobile);
        android.content.Intent intent = getIntent();
        // The mobile field falls back to empty when the intent, its extras or the "phone" value is
        // missing.
        String mobile = "";
        if (intent != null) {
            android.os.Bundle extras = intent.getExtras();
            if (extras != null) {
                String phone = extras.getString("phone");
                if (phone != null) {
                    mobile = phone;
                }
            }
        }
        mobileField.setText(mobile);

        android.text.InputFilter emailFilter = new r7.EmailFilterListener(0, this);
        EditText emailField = (EditText) findCachedView(R.id.edit_email);
        // setFilters replaces any filters already on the field with this single one.
        emailField.setFilters(new android.text.InputFilter[]{emailFilter});

        Button registerButton = (Button) findCachedView(R.id.button_register);
        registerButton.setOnClickListener(new r7.RegisterClickListener(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, so backing out of either screen does nothing
        // here.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 1101) {
                if (data != null) {
                    android.os.Bundle extras = data.getExtras();
                    if (extras != null) {
                        extras.getString("token");
                    }
                }
                // The PIN step is launched with 1102, which the branch below handles.
                startActivityForResult(new android.content.Intent(this, SetPinActivity.class), 1102);
            } else if (requestCode == 1101 + 1) {
                String pinValue = null;
                if (data != null) {
                    android.os.Bundle extras = data.getExtras();
                    if (extras != null) {
                        pinValue = extras.getString("pin");
                    }
                }
                // A missing or null "pin" extra leaves pin as an empty string rather than null.
                pin = (pinValue != null) ? pinValue : "";

                android.content.Intent completeIntent = new android.content.Intent(this, CompleteRegisterActivity.class);
                android.content.Intent currentIntent = getIntent();
                String idCard = "";
                if (currentIntent != null) {
                    android.os.Bundle extras = currentIntent.getExtras();
                    if (extras != null) {
                        String cardValue = extras.getString("id_card");
                        if (cardValue != null) {
                            idCard = cardValue;
                        }
                    }
                }
                completeIntent.putExtra("id_card", idCard);
                completeIntent.putExtra("fname", ((EditText) findCachedView(R.id.edit_first_name)).getText().toString());
                completeIntent.putExtra("lname", ((EditText) findCachedView(R.id.edit_last_name)).getText().toString());
                completeIntent.putExtra("phone", ((EditText) findCachedView(R.id.edit_mobile)).getText().toString());
                completeIntent.putExtra("email", ((EditText) findCachedView(R.id.edit_email)).getText().toString());
                completeIntent.putExtra("birth", birthDate);

                RadioButton maleRadio = (RadioButton) findCachedView(R.id.radio_male);
                // Gender code: "1" when male is checked, otherwise "2" when female is checked,
                // otherwise "3".
                String genderValue = maleRadio.isChecked() ? "1" :
                        ((RadioButton) findCachedView(R.id.radio_female)).isChecked() ? "2" : "3";
                completeIntent.putExtra("gender", genderValue);

                completeIntent.putExtra("pin", pin);
                startActivity(completeIntent);
            }
        }
    }

    /**
     * Same caching rule as the PIN screen: a found view is stored under its boxed ID, while a null
     * lookup is not cached and is repeated on later calls.
     */
    public final android.view.View findCachedView(int i) {
        Integer key = Integer.valueOf(i);
        android.view.View view = (android.view.View) viewCache.get(key);
        if (view == null && (view = findViewById(i)) != null) {
            viewCache.put(key, view);
        }
        return view;
    }
}
