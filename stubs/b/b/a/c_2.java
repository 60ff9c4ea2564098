// Stand-in for Glide's entry point (shrunk name b.b.a.c_2): shows a drawable or raw image resource in an ImageView.
package b.b.a;

import android.content.Context;
import android.widget.ImageView;

public class c_2 {
    public static c_2 c(Context context) {
        return new c_2();
    }

    public Request a(Integer resId) {
        return new Request(resId);
    }

    public static class Request {
        private final int resId;

        Request(int resId) {
            this.resId = resId;
        }

        public void a(ImageView view) {
            view.setImageResource(resId);
        }
    }
}
