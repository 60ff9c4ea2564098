// Stand-in for the ads SDK's InterstitialAd (shrunk name b.e.b.b.a.h_2): never loaded; a load reports "no fill" later on the main thread.
package b.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h_2 {
    public final Loader a_5 = new Loader();
    private b_2 listener;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
    }

    public boolean a() {
        return false;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public class Loader {
        public void a(e request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.a(3);
                }
            });
        }

        public void c() {
        }
    }
}
