/*
 * Routes PIN-screen clicks by the target's type and then the index. On the unlock screen, index 0
 * starts fingerprint authentication, with FingerprintCallbacks handling the outcome. Any other
 * index there feeds the key into pinInput. On the other screens, index 1 turns fingerprint unlock
 * on. Every other index edits the SetPin or ReSetPin entry through key, and the screen then
 * reacts.
 */
package r7;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelledex.bevfood.PinAndFringerPrintActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.ReSetPinActivity;
import com.pelledex.bevfood.SetPinActivity;

import j8.PreferenceStore;

import x7.FingerprintCallbacks;

import y7.Strings;

import z.FingerprintHelper;

/**
 * Keypad and fingerprint buttons of the PIN screens. The index means fingerprint (0) / keys (1) on the
 * unlock screen but keys (0) / fingerprint (1) on the set-PIN screens, so the screen decides too.
 */
public final class PinKeyListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public PinKeyListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof PinAndFringerPrintActivity) {
            PinAndFringerPrintActivity a = (PinAndFringerPrintActivity) target;
            if (index == 0) {
                FingerprintManager manager = FingerprintHelper.getFingerprintManager(a);
                // When no manager is returned, the click is ignored. A new CancellationSignal is
                // made on each tap.
                if (manager != null) {
                    manager.authenticate(null, new CancellationSignal(), 0, new FingerprintCallbacks(a), null);
                }
            } else {
                a.pinInput = key(view, a.pinInput, a.pinLength);
                a.updatePinDisplay();
            }
        } else if (index == 1) {
            // SetPin/ReSetPin button_fingerprint: unlock with a fingerprint from now on
            PreferenceStore.put(Boolean.TRUE, Strings.get("FingerPrintEnable"));
            // The flag is stored before the toast, and this branch runs for any non-unlock target.
            Toast.makeText(view.getContext(), R.string.text_fingerprint_on, Toast.LENGTH_SHORT).show();
        } else if (target instanceof SetPinActivity) {
            SetPinActivity a = (SetPinActivity) target;
            a.pin = key(view, a.pin, a.pinLength);
            // onPinEntered runs after every key, including deletes and keys ignored because the
            // entry is full.
            a.onPinEntered();
        } else {
            ReSetPinActivity a = (ReSetPinActivity) target;
            a.currentPin = key(view, a.currentPin, a.pinLength);
            a.updatePinDisplay();
        }
    }

    /** The entry after a key: key_del drops the last digit, a digit key adds its digit while there is room. */
    public static String key(View key, String pin, int length) {
        if (key.getId() == R.id.key_del) {
            // Deleting from an empty entry returns it unchanged, so substring is never called with
            // -1.
            return pin.isEmpty() ? pin : pin.substring(0, pin.length() - 1);
        }
        // With length 4, "12" plus the key labelled 3 gives "123", while "1234" stays as it is.
        // The key's label text is what gets appended.
        return pin.length() < length ? pin + ((TextView) key).getText() : pin;
    }
}
