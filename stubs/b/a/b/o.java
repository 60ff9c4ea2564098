// Stand-in for Volley's RequestQueue (shrunk name b.a.b.o): the two queues, cache, network, main-thread delivery and dispatcher slots.
package b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class o {
    public final BlockingQueue<m> c = new LinkedBlockingQueue<>();
    public final BlockingQueue<m> d = new LinkedBlockingQueue<>();
    public final b.a.b.v.d_2 e;
    public final b.a.b.v.b_2 f;
    public final Handler g = new Handler(Looper.getMainLooper());
    public final j[] h = new j[4];
    public d_2 i;

    public o(b.a.b.v.d_2 cache, b.a.b.v.b_2 network) {
        e = cache;
        f = network;
    }
}
