/*
 * Keeps one shared instance, built lazily by getInstance, whose field requestQueue is created on
 * the first getRequestQueue call from a b_2 built over a g_2 and a d_2 over a "volley" folder in
 * the app cache directory. Its threads are then replaced: any existing ones are flagged and
 * interrupted, and new ones are created and started.
 */
package app.clipboard;

import android.content.Context;

import b.a.b.j;
import b.a.b.o;
import b.a.b.v.b_2;
import b.a.b.v.d_2;
import b.a.b.v.g_2;

import java.io.File;

public class VolleyManager {

    /**
     * Set once by getInstance; later calls return it unchanged, whatever context they pass.
     */
    public static VolleyManager instance;
    /**
     * Static and overwritten by each constructor call, so it holds the context of the most recent
     * construction.
     */
    public static Context appContext;
    public o requestQueue;

    public VolleyManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized, so two threads calling at once still create only one instance.
     */
    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    /**
     * Builds only while the field is null; the constructor calls this, so the field is filled on
     * construction.
     */
    public o getRequestQueue() {
        if (requestQueue == null) {
            Context context = appContext.getApplicationContext();
            b_2 network = new b_2(new g_2());
            d_2 cache = new d_2(new File(context.getCacheDir(), "volley"));
            requestQueue = new o(cache, network);

            // останавливаем и заново запускаем диспетчеры очереди
            if (requestQueue.i != null)
                requestQueue.i.b();

            for (j j : requestQueue.h) {
                if (j != null) {
                    j.f = true;
                    j.interrupt();
                }
            }

            requestQueue.i = new b.a.b.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
            requestQueue.i.start();

            // Fills every slot of h with a newly started j, so the number of workers equals h's
            // length.
            for (int i = 0; i < requestQueue.h.length; i++) {
                j j2 = new j(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
                requestQueue.h[i] = j2;
                j2.start();
            }
        }
        return requestQueue;
    }
}
