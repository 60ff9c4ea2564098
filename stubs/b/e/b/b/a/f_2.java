// Stand-in for the ads SDK's banner view (shrunk name b.e.b.b.a.f_2): an empty FrameLayout whose loads always report "no fill" later on the main thread.
package b.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private b_2 listener;

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }
}
