// Stand-in for Play Core's update service link (shrunk name b.e.b.d.a.a.i): holds nothing; the check never reaches a store.
package b.e.b.d.a.a;

import android.content.Context;

public class i {
    public i(Context context) {
    }
}
