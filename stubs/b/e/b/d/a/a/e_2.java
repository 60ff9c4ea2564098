// Stand-in for Play Core's AppUpdateManager (shrunk name b.e.b.d.a.a.e_2): every check answers "no update" (c = 1).
package b.e.b.d.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import b.e.b.d.a.h.e;

public class e_2 implements b_2 {
    public e_2(i service, Context context) {
    }

    /**
     * Always reports no update and never contacts the Play Store, which Play Core's check queries.
     */
    public e a() {
        return new e(new j());
    }

    public boolean a(a_2 info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent intent = info.a(c_2.a(type));
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }
}
