/*
 * Checks a PIN typed into AppLockerFragment's lock screen. Once the field holds exactly four
 * characters they are compared, ignoring case, with the stored PIN. A match hides the lock view
 * and shows the locked apps; a mismatch shows a toast, shakes the field and clears it.
 */
package app.desktop.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PinTextWatcher implements TextWatcher {
    public final AppLockerFragment owner;
    public final EditText pinInput;

    public PinTextWatcher(AppLockerFragment owner, EditText pinInput) {
        this.owner = owner;
        this.pinInput = pinInput;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Shorter or longer input is ignored, so the check runs only when the length is exactly
        // four.
        if (pinInput.getText().length() != 4) {
            return;
        }
        if (AccessibilityHelper.getLockPin(owner.context).equalsIgnoreCase(pinInput.getText().toString())) {
            owner.lockView.setVisibility(View.GONE);
            owner.showLockedApps();
        } else {
            Toast.makeText(owner.context, "Incorrect Pin", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).playOn(pinInput);
            // Clearing the text calls this method again with length zero, which returns at once.
            pinInput.setText("");
        }
    }
}
