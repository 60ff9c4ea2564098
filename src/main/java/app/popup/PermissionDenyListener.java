/*
 * Handles the deny button of a permission dialog: it closes the dialog, stores false under the key
 * read from the permission_pref string, and finishes the activity.
 */
package app.popup;

import android.content.DialogInterface;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.New_Acts.Permisson;
import com.jalverix.persian.english.language.keyboard.typing.R;

public class PermissionDenyListener implements DialogInterface.OnClickListener {

    public final Permisson permission;

    public PermissionDenyListener(Permisson permisson) {
        this.permission = permisson;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Goes through the shared PreferenceStore, so later getBoolean reads of the same key
        // return false.
        PreferenceStore.INSTANCE.putBoolean(permission.getApplicationContext().getResources().getString(R.string.permission_pref), false, permission.getApplicationContext());
        permission.finish();
    }
}
