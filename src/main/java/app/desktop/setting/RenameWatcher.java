package app.desktop.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Renames the folder on every keystroke, so there is no separate confirm step and each change is
 * written to the store at once.
 */
public class RenameWatcher implements TextWatcher {
    public final TextView titleText;
    public final String prefix;
    public final String name;
    public final RenameDialogOpener opener;

    public RenameWatcher(RenameDialogOpener opener, TextView titleText, String prefix, String name) {
        this.opener = opener;
        this.titleText = titleText;
        this.prefix = prefix;
        this.name = name;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The tile label is updated directly so the home screen shows the name while typing.
        titleText.setText("" + charSequence);
        // Rebuilds the item as prefix//name//title. A run of slashes in the title is stored as
        // one, so the entry keeps its three fields when it is split later.
        opener.listener.home.items.set(opener.listener.index, "" + prefix + "//" + name + "//" + ("" + charSequence).replaceAll("//+", "/"));
        opener.listener.home.store.saveList(opener.listener.home.storeKey, opener.listener.home.items);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
