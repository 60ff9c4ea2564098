// Stand-in for AppCompat's AlertDialog (shrunk name a.b.k.k): hands on to android.app.AlertDialog.
package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Extends the platform AlertDialog, unlike AppCompat's AlertDialog, which extends AppCompatDialog.
 */
public class k extends AlertDialog {
    public final Body d = new Body();

    protected k(Context context) {
        super(context);
    }

    public void a(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(which, text, listener);
    }

    public class Body {
        public void a(View view) {
            setView(view);
        }
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public k a() {
            return new k(context);
        }
    }
}
