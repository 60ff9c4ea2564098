/*
 * Takes a native ad object delivered through the j.b_2 callback and makes it the service's current
 * ad. It calls a() on the ad it replaces, stores the new one in service.nativeAd, fills the shared
 * service.nativeAdView from it, and puts that view as the only child of the fl_adplaceholder
 * frame.
 */
package app.keyboard.ui;

import android.widget.FrameLayout;

import b.e.b.b.a.n.j;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.persian.english.language.keyboard.typing.R;

public class AdPlacer implements j.b_2 {
    public final FarsiKeyboardService service;

    public AdPlacer(FarsiKeyboardService service) {
        this.service = service;
    }

    // Releases the previous ad, then shows the new one in the placeholder.
    @Override
    public void a(j ad) {
        j currentAd = service.nativeAd;
        if (currentAd != null) {
            currentAd.a();
        }
        service.nativeAd = ad;
        FrameLayout frame = service.inputView.findViewById(R.id.fl_adplaceholder);
        service.populateNativeAd(ad, service.nativeAdView);
        // Clearing the frame first keeps it at one child. It also detaches nativeAdView if it is
        // already there, since addView throws IllegalStateException for a view that still has a
        // parent.
        frame.removeAllViews();
        frame.addView(service.nativeAdView);
    }
}
