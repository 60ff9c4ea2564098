// Stand-in for AppCompat's PopupMenu (shrunk name a.b.q.q0): wraps android.widget.PopupMenu; item clicks go to d.
package a.b.q;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Wraps the platform PopupMenu, whereas AppCompat's PopupMenu builds its own menu and popup
 * helper.
 */
public class q0 {
    private final PopupMenu popup;
    public final Menu b;
    public final Opener c = new Opener();
    public b_2 d;

    public q0(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
        b = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
    }

    public MenuInflater a() {
        return popup.getMenuInflater();
    }

    public interface b_2 {
        boolean onMenuItemClick(MenuItem item);
    }

    public class Opener {
        public void d() {
            popup.show();
        }
    }
}
