/*
 * Wraps one SharedPreferences file, named by the app_pref_name string, behind a single static
 * instance with typed getters and setters. Each method opens the file lazily from the context it
 * receives and caches it in prefs. Each write creates a new editor and commits it before
 * returning.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalverix.persian.english.language.keyboard.typing.R;

public class PreferenceStore {

    public static PreferenceStore INSTANCE = new PreferenceStore();
    public SharedPreferences prefs;
    /**
     * Holds the editor from the latest put call; each put replaces it.
     */
    public SharedPreferences.Editor editor;

    public int getInt(String key, int value, Context appContext) {
        if (prefs == null) {
            // After the first call, the file is already chosen and
            // later contexts do not change it.
            prefs = appContext.getSharedPreferences(appContext.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        // Returns the given default when the key is absent; for example getInt("x", 5, ctx) on a
        // new file yields 5.
        return prefs.getInt(key, value);
    }

    public void putInt(String key, int value, Context appContext) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(appContext.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = prefs.edit();
        editor.putInt(key, value);
        // Commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * The Boolean parameter is unboxed by putBoolean, so a null value throws NullPointerException.
     */
    public void putBoolean(String key, Boolean value, Context appContext) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(appContext.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean value, Context appContext) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(appContext.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        // The result is boxed from a primitive, so it is never null.
        return Boolean.valueOf(prefs.getBoolean(key, value));
    }
}
