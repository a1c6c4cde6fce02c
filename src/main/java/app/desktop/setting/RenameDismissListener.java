/*
 * Hides the soft keyboard whenever the rename dialog closes, since the dialog raised it by
 * simulating a tap on its text field.
 */
package app.desktop.setting;

import android.content.DialogInterface;

public class RenameDismissListener implements DialogInterface.OnDismissListener {
    public final RenameDialogOpener opener;

    public RenameDismissListener(RenameDialogOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AccessibilityHelper.hideKeyboard(opener.listener.home.getActivity());
    }
}
