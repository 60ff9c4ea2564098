// Stand-in for AndroidX ActivityCompat (shrunk name a.h.d.a_2): hands on to the activity's own permission calls.
package a.h.d;

import android.app.Activity;

public class a_2 {
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
