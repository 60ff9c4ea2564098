// Stand-in for Play Core's update info (shrunk name b.e.b.d.a.a.j): c is the availability (1 none, 2 available, 3 in progress); here always none.
package b.e.b.d.a.a;

import android.app.PendingIntent;

public class j extends a_2 {
    public int c = 1;

    @Override
    public PendingIntent a(c_2 options) {
        return null;
    }
}
