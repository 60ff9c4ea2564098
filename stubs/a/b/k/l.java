// Stand-in for AppCompat's activity base class (shrunk name a.b.k.l): a plain android.app.Activity.
package a.b.k;

import android.app.Activity;

public class l extends Activity {
}
