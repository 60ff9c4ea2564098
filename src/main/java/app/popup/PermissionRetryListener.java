/*
 * Dialog button handler that passes the same activity to Permisson.recheckAudioPermission; it does
 * not dismiss the dialog itself.
 */
package app.popup;

import android.content.DialogInterface;

import com.jalverix.Farsi_Keyboard.New_Acts.Permisson;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final Permisson permission;

    public PermissionRetryListener(Permisson permisson) {
        this.permission = permisson;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Permisson.recheckAudioPermission(permission);
    }
}
