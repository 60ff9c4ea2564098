/*
 * Reacts to two callbacks from its b_2 superclass by updating views and flags held on the shared
 * FarsiKeyboardService. a(int) hides both the ad placeholder and the progress layout. d() hides
 * the progress layout and shows the placeholder according to the static FarsiKeyboard.enabled
 * flag. It then hides the placeholder again when the foreground package is on a fixed list. The
 * service fields adPlaceholder, progressLayout and currentPackage must be set before either
 * callback runs, because each is dereferenced without a null check.
 */
package app.keyboard.ui;

import android.view.View;

import b.e.b.b.a.b_2;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;

/**
 * a(int) always clears adLoaded and d() always sets it, so adLoaded reflects which callback ran
 * last, not whether the ad is on screen.
 */
public class AdVisibilityController extends b_2 {
    /**
     * The service owns every view and flag this class touches; the controller keeps no state of
     * its own beyond this reference.
     */
    public final FarsiKeyboardService service;

    public AdVisibilityController(FarsiKeyboardService service) {
        this.service = service;
    }

    // Hides the ad placeholder and the progress layout.
    @Override
    public void a(int state) {
        // The state argument is never read, so every value takes the same path: both views end up
        // GONE and the flag is cleared.
        service.adPlaceholder.setVisibility(View.GONE);
        // Both callbacks hide the progress layout, so the loading indicator disappears whichever
        // way loading ends.
        service.progressLayout.setVisibility(View.GONE);
        service.adLoaded = false;
    }

    // Shows the ad placeholder when enabled; it stays hidden inside the listed Google apps.
    @Override
    public void d() {
        // enabled is a static Boolean shared with FarsiKeyboard. The if unboxes it, so a null
        // value would throw NullPointerException here, before any view is changed.
        if (FarsiKeyboard.enabled) {
            service.adPlaceholder.setVisibility(View.VISIBLE);
        } else {
            // With enabled false this branch already hides the placeholder, and the package check
            // below can only repeat that.
            service.adPlaceholder.setVisibility(View.GONE);
        }
        // This runs after the enabled check and before the package check, so the progress layout
        // is hidden however the placeholder ends up.
        service.progressLayout.setVisibility(View.GONE);
        service.adLoaded = true;
        // The package check runs last and only ever hides, so it overrides the enabled branch but
        // can never make the placeholder visible. Each comparison uses equalsIgnoreCase, so casing
        // in currentPackage does not matter, and the || chain stops at the first match. A null
        // currentPackage throws NullPointerException on the first call. Example: enabled true with
        // a listed name written in upper case first sets VISIBLE and then ends GONE. Enabled true
        // with an unlisted package stays VISIBLE, and enabled false gives GONE whatever the
        // package. Adding or dropping a package means editing this one condition.
        if (service.currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") || service.currentPackage.equalsIgnoreCase("com.android.vending") || service.currentPackage.equalsIgnoreCase("com.google.android.music") || service.currentPackage.equalsIgnoreCase("com.android.chrome") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.photos") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.plus") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.translate") || service.currentPackage.equalsIgnoreCase("com.google.earth") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.docs") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") || service.currentPackage.equalsIgnoreCase("com.google.android.keep") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") || service.currentPackage.equalsIgnoreCase("com.google.android.contacts") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") || service.currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") || service.currentPackage.equalsIgnoreCase("com.google.android.play.games") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") || service.currentPackage.equalsIgnoreCase("com.google.ar.lens") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") || service.currentPackage.equalsIgnoreCase("com.google.android.street") || service.currentPackage.equalsIgnoreCase("com.google.android.gm") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.adm") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") || service.currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") || service.currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") || service.currentPackage.equalsIgnoreCase("com.chrome.beta") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") || service.currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") || service.currentPackage.equalsIgnoreCase("com.google.vr.expeditions") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.giant") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.vega") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") || service.currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") || service.currentPackage.equalsIgnoreCase("com.google.android.tts") || service.currentPackage.equalsIgnoreCase("com.chrome.dev") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") || service.currentPackage.equalsIgnoreCase("com.google.android.youtube") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") || service.currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") || service.currentPackage.equalsIgnoreCase("com.google.android.webview") || service.currentPackage.equalsIgnoreCase("com.google.android.talk") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") || service.currentPackage.equalsIgnoreCase("com.google.android.calendar") || service.currentPackage.equalsIgnoreCase("com.google.android.calculator") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") || service.currentPackage.equalsIgnoreCase("com.google.android.ims") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") || service.currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback") || service.currentPackage.equalsIgnoreCase("com.google.android.tv.remote") || service.currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") || service.currentPackage.equalsIgnoreCase("com.google.android.deskclock") || service.currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") || service.currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") || service.currentPackage.equalsIgnoreCase("com.chrome.canary") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") || service.currentPackage.equalsIgnoreCase("com.google.android.gm.lite") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") || service.currentPackage.equalsIgnoreCase("com.google.android.wearable.app") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") || service.currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") || service.currentPackage.equalsIgnoreCase("com.google.android.katniss")) {
            // adLoaded stays true here even though the placeholder is hidden.
            service.adPlaceholder.setVisibility(View.GONE);
        }
    }
}
