// Stand-in for Picasso (shrunk name b.f.a.u): one shared instance that shows a drawable resource in an ImageView.
package b.f.a;

import android.widget.ImageView;

public class u {
    private static final u INSTANCE = new u();

    public static u a() {
        return INSTANCE;
    }

    public Request a(int resId) {
        return new Request(resId);
    }

    public static class Request {
        private final int resId;

        Request(int resId) {
            this.resId = resId;
        }

        public void a(ImageView view, e callback) {
            view.setImageResource(resId);
        }
    }
}
