/*
 * Back and submit buttons of the registration form, in one listener where the index chooses.
 * Submit reads the trimmed first name, last name and mobile through text. When all three are
 * filled, it hands the mobile to PhoneNumberVerifyActivity for a result.
 */
package r7;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelledex.bevfood.PhoneNumberVerifyActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.RegisterActivity;

/** Registration form actions: index chooses the action. */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int index;

    public RegisterClickListener(RegisterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // button_back
                activity.finish();
                break;
            case 1: { // button_register: names and mobile are needed; the phone is then verified by OTP (1101)
                String phone = text(R.id.edit_mobile);
                // Trimming comes first, so a field of only spaces counts as empty. Such a field
                // stops the submit with a long toast.
                if (text(R.id.edit_first_name).isEmpty() || text(R.id.edit_last_name).isEmpty() || phone.isEmpty()) {
                    Toast.makeText(activity, R.string.text_register_empty, Toast.LENGTH_LONG).show();
                    break;
                }
                // The only extra is the trimmed mobile: " 0812 " is sent as "0812". Names stay in
                // the form.
                activity.startActivityForResult(new Intent(activity, PhoneNumberVerifyActivity.class).putExtra("phone", phone), 1101);
                break;
            }
        }
    }

    public final String text(int id) {
        // Every field is read through the activity's cached view lookup and trimmed.
        return ((EditText) activity.findCachedView(id)).getText().toString().trim();
    }
}
