/*
 * checkAudioPermission drives the flow: onCreate runs it, a grant reported to
 * onRequestPermissionsResult runs it again so its granted branch can close the activity, and the
 * static recheckAudioPermission runs it on a given instance. A refused request, or an ALLOWED
 * value already true in camera_pref, shows a dialog that cannot be cancelled instead of asking
 * again. Every outcome writes the permission_pref preference and
 * KeyboardFlags.audioPermissionGranted together, so the two stay equal.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.popup.KeyboardFlags;
import app.popup.PermissionDenyListener;
import app.popup.PermissionRetryListener;
import app.prefs.PreferenceStore;

import com.jalverix.persian.english.language.keyboard.typing.R;

/**
 * Transparent-style activity that requests RECORD_AUDIO. It records the result in the
 * permission_pref preference and in KeyboardFlags.audioPermissionGranted, and it finishes itself
 * once the permission is granted.
 */
public class Permisson extends Activity {
    /**
     * It gets a no-op click listener, which makes the background clickable so taps on it are
     * consumed.
     */
    public RelativeLayout mainLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        // The check runs before mainLayout is looked up; if permission is already held, finish()
        // is called, but onCreate still completes.
        checkAudioPermission();
        mainLayout=findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //nthing
                return;
            }
        });
    }
    /* Runs the audio permission check again on the given activity. */
    public static void recheckAudioPermission(Permisson permisson) {
        permisson.checkAudioPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // 100 is the code used by every request in checkAudioPermission; results with other
            // codes are ignored.
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    PreferenceStore.INSTANCE.putBoolean(getApplicationContext().getResources().getString(R.string.permission_pref), true, getApplicationContext());
                    KeyboardFlags.audioPermissionGranted = true;
                    // Running the check again after a grant reaches its granted branch, which
                    // stores true again and finishes the activity.
                    checkAudioPermission();
                } else {
                    KeyboardFlags.audioPermissionGranted = false;
                    PreferenceStore.INSTANCE.putBoolean(getApplicationContext().getResources().getString(R.string.permission_pref), false, getApplicationContext());
                    showPermissionDeniedDialog(getResources().getString(R.string.audio_permission_dialoug_message));
                }
            }
        }
    }


    public final void checkAudioPermission() {

        // While the permission is missing, a true ALLOWED value in camera_pref (default false)
        // goes straight to the dialog; otherwise the system request is made with code 100.
        if (a.h.e.a_2.a(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (a.h.e.a_2.a(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                SharedPreferences cameraPref = getSharedPreferences("camera_pref", MODE_PRIVATE);
                if (cameraPref.getBoolean("ALLOWED", false)) {
                    showPermissionDeniedDialog(getResources().getString(R.string.audio_permission_dialoug_message));
                    PreferenceStore.INSTANCE.putBoolean(getApplicationContext().getResources().getString(R.string.permission_pref), false, getApplicationContext());
                    KeyboardFlags.audioPermissionGranted = false;
                } else {
                    if (a.h.e.a_2.a(Permisson.this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {

                        // The same request is made whether or not a rationale should be shown.
                        if (a.h.d.a_2.a(Permisson.this, Manifest.permission.RECORD_AUDIO)) {
                            a.h.d.a_2.a(Permisson.this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);


                        } else {
                            a.h.d.a_2.a(Permisson.this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                        }
                    }
                }
            }
        }
        else {
                PreferenceStore.INSTANCE.putBoolean(getApplicationContext().getResources().getString(R.string.permission_pref), true, getApplicationContext());
                KeyboardFlags.audioPermissionGranted = true;
                finish();
            }

    }

    /**
     * Used both after a refused request and when camera_pref's ALLOWED flag is set; the title is
     * fixed and only the message text varies.
     */
    public final void showPermissionDeniedDialog(String message) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Permisson.this);
        AlertDialog alertDialog = alertBuilder.create();


        alertDialog.setTitle("Alert");


        // With no cancel, the dialog closes only through one of its two buttons, and both
        // listeners receive this activity.
        alertDialog.setCancelable(false);


        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Don't Allow", new PermissionDenyListener(this));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Allow", new PermissionRetryListener(this));
        alertDialog.show();
    }



}
