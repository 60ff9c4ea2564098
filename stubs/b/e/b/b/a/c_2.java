// Stand-in for the ads SDK's native ad loader (name chosen here): reports no fill unless a test has set fill.
package b.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.b.a.n.j;

public class c_2 {
    public static j fill;
    private final j.b_2 onLoaded;
    private final b_2 listener;

    public c_2(Context context, String adUnitId, j.b_2 onLoaded, b_2 listener) {
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            j ad = fill;
            if (ad != null) {
                onLoaded.a(ad);
                listener.d();
            } else {
                listener.a(3);
            }
        });
    }
}
