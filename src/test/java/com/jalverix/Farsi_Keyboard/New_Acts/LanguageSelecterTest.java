/*
 * Checks the language picker against the default shared preferences it writes, read back directly
 * through PreferenceManager. The key language_en is stored true when Farsi is tapped and false for
 * English. Ticks follow the stored value at creation and after each tap. Done sets both
 * Settings_Act restart flags. It opens MainActivity_New only when launched with the splash extra;
 * otherwise it just finishes. reset clears those statics and the cached PreferenceStore between
 * tests.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static com.jalverix.Farsi_Keyboard.New_Acts.MainActivityNewTest.next;
import static com.jalverix.Farsi_Keyboard.New_Acts.MainActivityNewTest.res;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The language picker: ticks from the stored choice, stores each tap, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelecterTest {
    SharedPreferences prefs;

    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        Settings_Act.restartAfterLanguageChange = false;
        Settings_Act.restartRequested = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fromSplashTapsAreStoredAndDoneOpensMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Language_selecter.class).putExtra("splash", true);
        Language_selecter lang = Robolectric.buildActivity(Language_selecter.class, intent).setup().get();
        assertEquals(R.mipmap.tick_ic, res(lang.engCheck));
        assertEquals(R.mipmap.unselected, res(lang.farCheck));
        lang.farRadio.performClick();
        // With a default of false, this passes only if the Farsi tap actually wrote true.
        assertTrue(prefs.getBoolean("language_en", false));
        assertEquals(R.mipmap.tick_ic, res(lang.farCheck));
        assertEquals(R.mipmap.unselected, res(lang.engCheck));
        lang.engRadio.performClick();
        // With a default of true, this needs an explicit false written by the English tap.
        assertFalse(prefs.getBoolean("language_en", true));
        assertEquals(R.mipmap.tick_ic, res(lang.engCheck));
        lang.doneButton.performClick();
        assertEquals(MainActivity_New.class.getName(), next(lang).getComponent().getClassName());
        assertTrue(lang.isFinishing());
        // MainActivity_New consumes restartAfterLanguageChange on resume to recreate itself once,
        // so the new language takes effect.
        assertTrue(Settings_Act.restartAfterLanguageChange);
        assertTrue(Settings_Act.restartRequested);
    }

    @Test
    public void storedFarsiIsTickedAndDoneElsewhereOnlyFinishes() {
        // commit writes synchronously, so the value is stored before the activity reads it during
        // setup.
        prefs.edit().putBoolean("language_en", true).commit();
        Language_selecter lang = Robolectric.buildActivity(Language_selecter.class).setup().get();
        assertEquals(R.mipmap.tick_ic, res(lang.farCheck));
        assertEquals(R.mipmap.unselected, res(lang.engCheck));
        // Creating the screen leaves the stored choice as it was.
        assertTrue(prefs.getBoolean("language_en", false));
        lang.doneButton.performClick();
        assertTrue(lang.isFinishing());
        // Without the splash extra, Done starts nothing.
        assertNull(next(lang));
        assertTrue(Settings_Act.restartAfterLanguageChange);
        assertTrue(Settings_Act.restartRequested);
    }

    @Test
    public void backOnlyShowsTheToast() {
        Language_selecter lang = Robolectric.buildActivity(Language_selecter.class).setup().get();
        lang.onBackPressed();
        // Back is swallowed: only the toast appears and the activity stays open.
        assertEquals("please select an option to proceed", ShadowToast.getTextOfLatestToast());
        assertFalse(lang.isFinishing());
    }
}
