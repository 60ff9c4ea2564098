// Stand-in for Volley's CacheDispatcher (shrunk name b.a.b.d_2): a thread that answers requests from the disk cache or passes them to the network queue.
package b.a.b;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

public class d_2 extends Thread {
    private final BlockingQueue<m> cacheQueue;
    private final BlockingQueue<m> networkQueue;
    private final b.a.b.v.d_2 cache;
    private final Handler delivery;
    private volatile boolean quit;

    public d_2(BlockingQueue<m> c, BlockingQueue<m> d, b.a.b.v.d_2 e, Handler g) {
        cacheQueue = c;
        networkQueue = d;
        cache = e;
        delivery = g;
        setDaemon(true);
    }

    public void b() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            m request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException ex) {
                if (quit) {
                    return;
                }
                continue;
            }
            // Any cached bytes are delivered here; Volley's CacheDispatcher also drops canceled
            // requests and sends expired entries to the network.
            byte[] hit = cache.a(request.url);
            if (hit != null) {
                delivery.post(() -> request.a(hit));
            } else {
                networkQueue.add(request);
            }
        }
    }
}
