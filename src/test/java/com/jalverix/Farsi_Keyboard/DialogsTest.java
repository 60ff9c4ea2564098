/*
 * Drives each dialog through the real views and menus of Exit_Act or Settings_Act, then inspects
 * what the activity tried to start through Robolectric's shadows. answer registers fake apps for
 * an intent in the shadow package manager, so which apps resolve a mail or store intent decides
 * the branch the rating flow takes. rate sets the stars on the latest dialog and presses submit,
 * and menu opens the overflow popup and fires one item. reset clears Settings_Act's restart flags
 * and PreferenceStore's cached prefs, so no test inherits another's state.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.PopupMenu;
import android.widget.RatingBar;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.New_Acts.Exit_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The rating, privacy, feedback and share dialogs shared by the screens, tried on Exit_Act and Settings_Act. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Package name used to build the store and web links the rating flow is expected to open.
     */
    private static final String PKG = "com.jalverix.persian.english.language.keyboard.typing";

    @Before
    public void reset() {
        Settings_Act.restartRequested = false;
        Settings_Act.restartAfterLanguageChange = false;
        PreferenceStore.INSTANCE.prefs = null;
    }

    private static void answer(Activity a, Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Each call adds one resolving app, so two calls for the same intent leave two candidates,
        // in the order they were registered.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Dialog rate(Activity a, float stars) {
        // Works on whichever dialog opened last, so the caller must open the rating dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    private static void menu(Activity a, int item) {
        a.findViewById(R.id.menuid).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly, because a popup menu under the shadow is never drawn
        // and cannot be tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void lowRatingOffersOnlyMailApps() {
        Exit_Act a = Robolectric.buildActivity(Exit_Act.class).setup().get();
        // The registered apps only count if this intent matches the one the activity resolves; the
        // chooser assertions below show that it does.
        Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        answer(a, mailto, "mail.one");
        answer(a, mailto, "mail.two");
        a.findViewById(R.id.rate_app_layout).performClick();
        Dialog dialog = rate(a, 2);

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With two mail apps, the first becomes the chooser's main ACTION_SEND intent aimed at its
        // package, and the rest go into EXTRA_INITIAL_INTENTS, which gives one extra intent for
        // two apps.
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, first.getAction());
        assertEquals("mail.one", first.getPackage());
        assertArrayEquals(new String[]{"feedback@jalverix.example"}, first.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertEquals("mail.two", ((Intent) others[0]).getPackage());
        // Submitting closes the rating dialog whichever branch it takes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingWithoutMailClientShowsToast() {
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        // checkActivities(true) makes a start throw when nothing resolves the intent; with no mail
        // app registered, the toast path is taken and nothing is recorded as started.
        shadowOf(a.getApplication()).checkActivities(true);
        menu(a, R.id.rateus);
        Dialog dialog = rate(a, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingOfThreeOpensStorePageOrWebPageWithoutStore() {
        Exit_Act a = Robolectric.buildActivity(Exit_Act.class).setup().get();
        shadowOf(a.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PKG));
        answer(a, web, "browser");
        a.findViewById(R.id.rate_app_layout).performClick();
        Dialog dialog = rate(a, 3);
        // With only a browser answering the web link, a three-star rating opens the web page.
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PKG));
        answer(a, store, "store");
        a.findViewById(R.id.rate_app_layout).performClick();
        rate(a, 3);
        // Once a store app answers the market link, the same rating opens that link instead, so
        // the store handler wins over the web page.
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyClosesWithItsButton() {
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        menu(a, R.id.privacy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismissal is posted to the main looper, so the looper must be idled before
        // isShowing turns false.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackWithoutMailAppsSendsPlainChooser() {
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        menu(a, R.id.Feedback);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With no mail app registered, the send intent has no package and the chooser carries no
        // initial intents, unlike the low-rating path.
        assertNull(send.getPackage());
        assertEquals("Farsi Keyboard FeedBack", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        Exit_Act a = Robolectric.buildActivity(Exit_Act.class).setup().get();
        a.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the store link prefix is checked, so the rest of the share text may change without
        // failing this test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }
}
