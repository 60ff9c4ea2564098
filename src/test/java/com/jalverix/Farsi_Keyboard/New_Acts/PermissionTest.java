/*
 * Checks the microphone permission screen, which records the outcome in two places:
 * permission_pref in the app_pref preferences, and the static
 * KeyboardFlags.audioPermissionGranted. Grant or deny is set on the application shadow before the
 * activity is built, because the check runs during setup. Results from the system dialog are
 * simulated by calling onRequestPermissionsResult directly with request code 100. reset clears the
 * static flag and the cached PreferenceStore, so each case starts from not granted.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.popup.KeyboardFlags;
import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The microphone permission screen: granted, denied with its dialog, and the camera_pref shortcut. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    Application app;

    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        app = RuntimeEnvironment.getApplication();
        KeyboardFlags.audioPermissionGranted = false;
    }

    SharedPreferences store() {
        return app.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /**
     * Reads the permissions of the last recorded request. It throws a NullPointerException if no
     * request was recorded.
     */
    String[] lastRequest(Permisson p) {
        return shadowOf(p).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void grantedStoresTrueAndFinishes() {
        // Already granted at start: the screen stores true, sets the flag and finishes without
        // asking.
        shadowOf(app).grantPermissions(AUDIO);
        Permisson p = Robolectric.buildActivity(Permisson.class).setup().get();
        assertTrue(store().getBoolean("permission_pref", false));
        assertTrue(KeyboardFlags.audioPermissionGranted);
        assertTrue(p.isFinishing());
    }

    @Test
    public void deniedShowsTheDialogWhereAllowAsksAgainAndDontAllowFinishes() {
        shadowOf(app).denyPermissions(AUDIO);
        Permisson p = Robolectric.buildActivity(Permisson.class).setup().get();
        // Denied at start: the screen requests the permission with code 100 but shows no dialog
        // yet. The explanation dialog appears only after a denied result.
        assertArrayEquals(new String[] {AUDIO}, lastRequest(p));
        assertEquals(100, shadowOf(p).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The flag is preset to true so the next assertion proves the denied result clears it.
        KeyboardFlags.audioPermissionGranted = true;
        p.onRequestPermissionsResult(100, new String[] {AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(KeyboardFlags.audioPermissionGranted);
        assertFalse(store().getBoolean("permission_pref", true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Clearing the shadow's recorded request lets the next check prove that Allow issues a
        // fresh request, rather than finding the first one.
        ReflectionHelpers.setField(shadowOf(p), "lastRequestedPermission", null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[] {AUDIO}, lastRequest(p));
        assertFalse(p.isFinishing());

        // Prefilling true shows that Don't allow actively writes false and does not merely leave
        // the value unset.
        store().edit().putBoolean("permission_pref", true).commit();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(store().getBoolean("permission_pref", true));
        assertTrue(p.isFinishing());
    }

    @Test
    public void grantedResultStoresTrueAndFinishes() {
        shadowOf(app).denyPermissions(AUDIO);
        Permisson p = Robolectric.buildActivity(Permisson.class).setup().get();
        // The grant is also applied to the shadow, so the system state agrees with the simulated
        // result.
        shadowOf(app).grantPermissions(AUDIO);
        p.onRequestPermissionsResult(100, new String[] {AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(store().getBoolean("permission_pref", false));
        assertTrue(KeyboardFlags.audioPermissionGranted);
        assertTrue(p.isFinishing());
    }

    @Test
    public void cameraPrefAllowedShowsTheDialogStraightAway() {
        shadowOf(app).denyPermissions(AUDIO);
        // When camera_pref holds ALLOWED as true, the screen skips the request and shows the
        // dialog at once. It stores false and clears the flag even though nothing was asked.
        app.getSharedPreferences("camera_pref", Context.MODE_PRIVATE).edit().putBoolean("ALLOWED", true).commit();
        KeyboardFlags.audioPermissionGranted = true;
        Permisson p = Robolectric.buildActivity(Permisson.class).setup().get();
        assertNull(shadowOf(p).getLastRequestedPermission());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(store().getBoolean("permission_pref", true));
        assertFalse(KeyboardFlags.audioPermissionGranted);
        assertFalse(p.isFinishing());
    }
}
