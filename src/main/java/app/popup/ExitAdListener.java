/*
 * Shows or hides the adView of an Exit_Act in response to two callbacks overridden from its
 * superclass.
 */
package app.popup;

import android.view.View;

import com.jalverix.Farsi_Keyboard.New_Acts.Exit_Act;

public class ExitAdListener extends b.e.b.b.a.b_2 {

    public final Exit_Act activity;

    public ExitAdListener(Exit_Act exit_act) {
        this.activity = exit_act;
    }

    @Override
    public void a(int i) {
        this.activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
