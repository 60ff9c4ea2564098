// Stand-in for AndroidX ContextCompat (shrunk name a.h.e.a_2): asks the context whether this process holds a permission.
package a.h.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
