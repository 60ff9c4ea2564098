// Stand-in for Volley's NetworkDispatcher (shrunk name b.a.b.j): a thread that fetches queued requests, caches the bytes and delivers them.
package b.a.b;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public class j extends Thread {
    public volatile boolean f;
    private final BlockingQueue<m> queue;
    private final b.a.b.v.b_2 network;
    private final b.a.b.v.d_2 cache;
    private final Handler delivery;

    public j(BlockingQueue<m> d, b.a.b.v.b_2 f, b.a.b.v.d_2 e, Handler g) {
        queue = d;
        network = f;
        cache = e;
        delivery = g;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            m request;
            try {
                request = queue.take();
            } catch (InterruptedException ex) {
                if (f) {
                    return;
                }
                continue;
            }
            try {
                byte[] data = network.a(request);
                // Every response is cached here; Volley's NetworkDispatcher caches only when the
                // request should be cached, and it skips canceled requests.
                cache.a(request.url, data);
                delivery.post(() -> request.a(data));
            } catch (IOException ex) {
                delivery.post(() -> request.a(ex));
            }
        }
    }
}
