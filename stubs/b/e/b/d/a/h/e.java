// Stand-in for Play Core's Task (name chosen here): hands its result to a success listener later on the main thread.
package b.e.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

public class e {
    private final Object result;

    public e(Object result) {
        this.result = result;
    }

    public void a(b_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(result));
    }
}
