// Stand-in for Play Core's AppUpdateInfo (shrunk name b.e.b.d.a.a.a_2): gives the intent that starts an update of the given type, or null.
package b.e.b.d.a.a;

import android.app.PendingIntent;

public abstract class a_2 {
    public abstract PendingIntent a(c_2 options);
}
