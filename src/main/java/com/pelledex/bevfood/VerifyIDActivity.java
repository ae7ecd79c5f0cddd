/*
 * Collects an identity number and builds a VerifyPresenter that reports back through this
 * activity's VerifyCallback methods. The radio group switches the input between a 13-digit numeric
 * national ID and free text up to 50 characters, clearing the field each time. The verify button
 * starts disabled. A text watcher toggles it between enabled and disabled styles by the length
 * rule of the checked option. A result opens VerifyIDResultActivity with the returned HTML and
 * finishes this screen; an error shows a custom dialog.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import presenter.VerifyPresenter;

import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.ClickListener;
import ui.DismissListener;

import contract.VerifyCallback;

public final class VerifyIDActivity extends BaseActivity implements VerifyCallback {
    /**
     * Cache of views keyed by boxed id, filled lazily by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(int i) {
        // A missing id is never stored and is looked up again each time.
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Built in onCreate with this activity as its callback; null before that.
     */
    public VerifyPresenter presenter;

    /**
     * Grey background, black text and disabled. enableVerifyButton is the exact reverse, and the
     * text watcher switches between them on each edit.
     */
    public final void disableVerifyButton() {
        ((Button) findCachedView(R.id.button_verify)).setBackgroundColor(getResources().getColor(R.color.color_metal_tran));
        ((Button) findCachedView(R.id.button_verify)).setTextColor(getResources().getColor(R.color.black));
        ((Button) findCachedView(R.id.button_verify)).setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_id);
        // Created before any listener is attached, so it exists by the time the user can press
        // verify.
        presenter = new VerifyPresenter(this);

        ((EditText) findCachedView(R.id.input_id)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) findCachedView(R.id.input_id)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        ((Button) findCachedView(R.id.button_verify)).setEnabled(false);
        // Also applies the disabled colours, matching the initial national-ID mode where an empty
        // field cannot pass.
        disableVerifyButton();
        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new DismissListener(VerifyIDActivity.this, 12));
        ((Button) findCachedView(R.id.button_verify)).setOnClickListener(new ClickListener(23, VerifyIDActivity.this));
        ((RadioGroup) findCachedView(R.id.rdGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // National ID means digits only and at most 13 characters; any other option allows
                // text up to 50. Each switch clears the field, which fires the text watcher, and
                // the empty field disables the button again.
                if (checkedId == R.id.rdNationalId) {
                    ((EditText) findCachedView(R.id.input_id)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) findCachedView(R.id.input_id)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    ((EditText) findCachedView(R.id.input_id)).setText("");
                    return;
                }
                ((EditText) findCachedView(R.id.input_id)).setInputType(InputType.TYPE_CLASS_TEXT);
                ((EditText) findCachedView(R.id.input_id)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                ((EditText) findCachedView(R.id.input_id)).setText("");
            }
        });
        ((EditText) findCachedView(R.id.input_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The rule depends on the option checked at the time of the edit. National ID
                // needs at least 13 characters, which with the 13-character filter means exactly
                // 13. Any other state, including no option checked, needs at least 1. For example,
                // 12 digits keeps the button disabled and the 13th enables it.
                if (((RadioGroup) findCachedView(R.id.rdGroup)).getCheckedRadioButtonId() == R.id.rdNationalId) {
                    if (((EditText) findCachedView(R.id.input_id)).getText().toString().length() >= 13) {
                        enableVerifyButton(VerifyIDActivity.this);
                        return;
                    } else {
                        disableVerifyButton();
                        return;
                    }
                }
                if (((EditText) findCachedView(R.id.input_id)).getText().toString().length() >= 1) {
                    enableVerifyButton(VerifyIDActivity.this);
                    return;
                } else {
                    disableVerifyButton();
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The HTML travels as the "html" extra. finish() removes this screen from the back stack once
     * the result screen starts.
     */
    @Override
    public void navigateToResult(String html) {
        Intent intent = new Intent(VerifyIDActivity.this, VerifyIDResultActivity.class);
        intent.putExtra("html", html);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        // The error dialog uses a custom layout. Both the close icon and the confirm text get
        // listeners bound to the created dialog, not to this activity.
        String title = getString(R.string.verify_error_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(VerifyIDActivity.this);
        View inflate = LayoutInflater.from(VerifyIDActivity.this).inflate(R.layout.dialog_error_message, null);
        builder.setView(inflate);
        AlertDialog create = builder.create();
        ((TextView) inflate.findViewById(R.id.dl_title)).setText(title);
        ((TextView) inflate.findViewById(R.id.tvMessage)).setText(message);
        ((ImageView) inflate.findViewById(R.id.dl_close)).setOnClickListener(new DismissListener(create, 13));
        ((TextView) inflate.findViewById(R.id.dl_confirm)).setOnClickListener(new ClickListener(24, create));
        if (create != null) {
            create.show();
        }
    }

    /**
     * Static and taking the activity, so the anonymous watcher can call it with
     * VerifyIDActivity.this. It sets a black background and white text and enables the button.
     */
    public static void enableVerifyButton(VerifyIDActivity activity) {
        ((Button) activity.findCachedView(R.id.button_verify)).setBackgroundColor(activity.getResources().getColor(R.color.black));
        ((Button) activity.findCachedView(R.id.button_verify)).setTextColor(activity.getResources().getColor(R.color.color_white));
        ((Button) activity.findCachedView(R.id.button_verify)).setEnabled(true);
    }
}
