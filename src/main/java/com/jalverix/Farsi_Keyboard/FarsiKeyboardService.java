/*
 * Key presses arrive in onKey, which handles the negative and special codes itself; every other
 * key either grows typedBuffer as composing text or commits straight to the field through the
 * current InputConnection. The framework calls onCreate once, then onCreateInputView, then
 * onStartInput and onStartInputView for each field, so keyboards and views built in
 * onCreateInputView exist before onStartInputView relabels enter and requests an ad. Copied text
 * reaches saveClip from the clipboard listener and from showClipboardPanel and is written to
 * ClipboardDatabase; loadClips rereads that database into the static list behind the panel. The
 * clip fields are static and ThemeSettings carries the clear flag and theme index, so they can be
 * reached without a service instance.
 */
package com.jalverix.Farsi_Keyboard;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.clipboard.ClipboardDatabase;
import app.clipboard.ClipboardItem;
import app.keyboard.ui.AdPlacer;
import app.keyboard.ui.AdVisibilityController;
import app.keyboard.ui.FarsiKeyboard;
import app.keyboard.ui.HideOnAnimationEnd;
import app.keyboard.ui.KeyboardHeightWatcher;
import app.keyboard.ui.SpeechRecognitionListener;
import app.keyboard.ui.VoicePopup;
import app.popup.ClipboardPopup;
import app.popup.KeyboardLayoutListener;
import app.prefs.PreferenceStore;
import app.resources.ThemeSettings;

import b.e.b.b.a.c_2;
import b.e.b.b.a.d_2;
import b.e.b.b.a.n.j;

import com.jalverix.Farsi_Keyboard.New_Acts.Permisson;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Farsi/English input method. It types from the Farsi, English and symbol keyboards, keeps
 * the word being typed as composing text while prediction is on, opens voice typing and the panel
 * of saved clips, and shows a native ad above the keys.
 */
public class FarsiKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** Sent by LatinKeyboardView_st on a long press of the close key. */
    public static final int KEYCODE_SETTINGS = -100;
    /**
     * Negative codes lie outside the character range, so onKey handles these before any text is
     * typed: -101 swaps Farsi and English, -102 opens voice typing and -103 the clip panel.
     */
    public static final int KEYCODE_LANGUAGE = -101;
    public static final int KEYCODE_VOICE = -102;
    public static final int KEYCODE_CLIPBOARD = -103;

    /**
     * Set in onCreate; static, like the other clip fields here, so it can be read without holding
     * the service.
     */
    public static ClipboardDatabase clipDatabase;
    /** Edits the panel's own preferences file, which holds clipCount. */
    public static SharedPreferences.Editor prefsEditor;
    /** The rows the clip list shows, newest first. */
    public static List<ClipboardItem> clipItems = new ArrayList<>();
    /** The texts already saved, so a text is not saved twice. */
    public static List<String> clipTexts = new ArrayList<>();
    public static TextView clipLabel;
    /**
     * Restored from the panel preferences in onCreate, raised by one for each text saveClip stores
     * and written back at once.
     */
    public static int clipCount = 1;
    public static ListView clipboardList;
    public static Context appContext;
    public static TextView clipEmptyView;
    /**
     * Refreshed from PreferenceStore on each onStartInputView and passed to VoicePopup when voice
     * typing opens.
     */
    public static int themeIndex = 2;
    /** Set while a clip is being saved. */
    public static boolean clipCopyBusy = false;

    public j nativeAd;
    public View inputView;
    public View nativeAdView;
    public View adPlaceholder;
    public View progressLayout;
    public boolean adLoaded;
    /**
     * The package of the field's app, taken in onStartInput, or empty when the editor gives none.
     */
    public String currentPackage = "";
    public VoicePopup speechPopup;
    /** 0 types Farsi, any other value English. */
    public int inputLanguage = 0;
    /**
     * True from a start press until the next start press, the panel's dismissal or onFinishInput;
     * decides whether the start button starts or stops recognition.
     */
    public boolean listening;
    /**
     * ResetBufferTask sets this back to false when it runs.
     */
    public boolean bufferFlag;
    /** The word being typed, shown as composing text while prediction is on. */
    public StringBuilder typedBuffer = new StringBuilder();

    public LatinKeyboardView_st keyboardView;
    /**
     * Built in onCreateInputView; languageKeyboard picks between the first two by inputLanguage,
     * and mode change swaps to and from symbolsKeyboard.
     */
    public FarsiKeyboard farsiKeyboard, englishKeyboard, symbolsKeyboard;
    public View clipPanel;
    public SpeechRecognizer speechRecognizer;
    /**
     * Kept in a field so the voice panel's dismiss listener removes the same watcher that
     * showVoicePopup added.
     */
    public KeyboardHeightWatcher heightWatcher;
    public ClipboardManager clipboardManager;
    /**
     * Set by onDisplayCompletions only while autoCompleteOn and reset to null for each new field;
     * a space press picks from it.
     */
    public CompletionInfo[] completions;
    public boolean vibrateOn, soundOn, predictionOn, autoCompleteOn;

    /**
     * Held in a final field so onDestroy removes the very listener onCreate registered.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // Something new was copied, so a clip cleared earlier may be saved again.
            ThemeSettings.clipboardCleared = false;
            saveClip();
        }
    };

    /**
     * Runs once per service, before any input view: opens the clip database, restores clipCount,
     * seeds clipTexts with every saved note so texts stored in earlier sessions are not stored
     * again, and starts listening for copies.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        clipDatabase = new ClipboardDatabase(this);
        // The panel's own preferences file, separate from the default preferences that
        // onStartInput reads.
        SharedPreferences panelPreferences = getSharedPreferences("clipboard_panel", MODE_PRIVATE);
        prefsEditor = panelPreferences.edit();
        clipCount = panelPreferences.getInt("clipCount", 1);
        // clipTexts is static, so it may still hold texts from an earlier service in the same
        // process; it is rebuilt from the database.
        clipTexts.clear();
        for (ClipboardItem item : clipDatabase.getClipboardItems()) {
            clipTexts.add(item.note);
        }
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Builds the three keyboards and the input view whose fields onStartInputView, onKey and the
     * clip methods use, so those expect this to have run; the keys start on the keyboard chosen by
     * inputLanguage.
     */
    @Override
    public View onCreateInputView() {
        farsiKeyboard = new FarsiKeyboard(this, R.xml.keyboard_farsi);
        englishKeyboard = new FarsiKeyboard(this, R.xml.keyboard_english);
        symbolsKeyboard = new FarsiKeyboard(this, R.xml.keyboard_symbols);

        inputView = getLayoutInflater().inflate(R.layout.input_view, null);
        adPlaceholder = inputView.findViewById(R.id.ad_placeholder);
        progressLayout = inputView.findViewById(R.id.progress_layout);
        // A plain TextView that populateNativeAd fills with the ad's headline and body.
        nativeAdView = new TextView(this);

        clipPanel = inputView.findViewById(R.id.clip_panel);
        clipLabel = inputView.findViewById(R.id.clip_label);
        clipEmptyView = inputView.findViewById(R.id.clip_empty);
        clipboardList = inputView.findViewById(R.id.clip_list);
        inputView.findViewById(R.id.clip_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearPopup();
            }
        });
        inputView.findViewById(R.id.clip_keys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideClipboardPanel();
            }
        });

        keyboardView = inputView.findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(languageKeyboard());
        return inputView;
    }

    /**
     * Runs for each new field: drops the word and completions of the last field and rereads the
     * settings, so a change made in settings applies from the next field on. Sound and prediction
     * default to on, vibration and auto-complete to off.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Otherwise the next letter would call setComposingText with the last field's word and
        // write it into this one.
        typedBuffer.setLength(0);
        completions = null;
        currentPackage = attribute.packageName != null ? attribute.packageName : "";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        vibrateOn = preferences.getBoolean("prefVibrate", false);
        soundOn = preferences.getBoolean("prefSound", true);
        predictionOn = preferences.getBoolean("prefPrediction", true);
        autoCompleteOn = preferences.getBoolean("prefAutoComplate", false);
    }

    /**
     * Runs each time the keys show: applies theme, background and key preview, labels enter for
     * the field's action, returns to the unshifted language keyboard and asks for a native ad.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The same default as the theme screen: index 2 when nothing was chosen.
        themeIndex = PreferenceStore.INSTANCE.getInt(getResources().getString(R.string.theme_pref), 2, this);
        ThemeSettings.selectedTheme = themeIndex;
        // 0 means no picture was chosen, so the view keeps the background it has.
        int picture = preferences.getInt("picturePath", 0);
        if (picture != 0) {
            keyboardView.setBackgroundResource(picture);
        }
        keyboardView.setPreviewEnabled(preferences.getBoolean("prefKeyPreview", true));

        // Example: a field with imeOptions IME_ACTION_SEARCH gives enterAction 3, so enter reads
        // Search; a field with IME_FLAG_NO_ENTER_ACTION set falls to the default and reads Enter.
        String enterLabel;
        switch (enterAction()) {
            case EditorInfo.IME_ACTION_GO:
                enterLabel = "Go";
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                enterLabel = "Search";
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterLabel = "Send";
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterLabel = "Next";
                break;
            case EditorInfo.IME_ACTION_DONE:
                enterLabel = "Done";
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                enterLabel = "Prev";
                break;
            default:
                enterLabel = "Enter";
                break;
        }
        // All three keyboards get the label so it is right whichever one the user switches to.
        for (FarsiKeyboard keyboard : new FarsiKeyboard[]{farsiKeyboard, englishKeyboard, symbolsKeyboard}) {
            keyboard.enterKey.label = enterLabel;
        }
        // Returns to Farsi or English even if symbols were showing when the last field closed.
        keyboardView.setKeyboard(languageKeyboard());
        keyboardView.setShifted(false);

        // The progress bar shows while a native ad is asked for.
        FarsiKeyboard.enabled = true;
        progressLayout.setVisibility(View.VISIBLE);
        // The ad unit id comes from resources and the request object is handed this service
        // through AdPlacer and AdVisibilityController.
        new c_2(this, getResources().getString(R.string.native_ad), new AdPlacer(this), new AdVisibilityController(this))
                .a(new d_2.a_2().a());
    }

    /**
     * Dismissing the voice panel fires its dismiss listener, which removes the height watcher,
     * cancels recognition and clears listening.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        FarsiKeyboard.enabled = false;
        if (speechPopup != null) {
            speechPopup.dismiss();
        }
    }

    /**
     * The word is dropped without committing, since the field is going away; recognition still
     * running is cancelled and listening cleared so the next start press starts afresh.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        typedBuffer.setLength(0);
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
        listening = false;
    }

    /**
     * The recognizer is destroyed only if voice typing was opened; removing the clipboard listener
     * stops the system from calling saveClip on a destroyed service.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.a();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        super.onDestroy();
    }

    /**
     * Ends the composing word when the cursor leaves its end or the field ends the composing
     * region.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // Example: composing "sal" spans 5 to 8 with the cursor at 8, so nothing happens; a tap
        // moving the cursor to 3 gives newSelStart 3, not 8, so the word stays in the field as
        // plain text and the buffer empties. When the field drops the composing region
        // candidatesEnd becomes -1, which also fails the test.
        if (typedBuffer.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            typedBuffer.setLength(0);
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * With auto-complete off the list is ignored, completions stays null from onStartInput, and
     * space never replaces the word.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (autoCompleteOn) {
            this.completions = completions;
        }
    }

    /**
     * Never returns symbolsKeyboard; callers use it to leave symbols or to show the current
     * language.
     */
    public FarsiKeyboard languageKeyboard() {
        return inputLanguage == 0 ? farsiKeyboard : englishKeyboard;
    }

    /**
     * The editor action the field asks enter to run, or IME_ACTION_NONE for a new line.
     */
    public int enterAction() {
        EditorInfo info = getCurrentInputEditorInfo();
        // The no-enter-action flag is kept in the mask on purpose: IME_ACTION_SEARCH (3) gives 3,
        // but with IME_FLAG_NO_ENTER_ACTION set the value is far above IME_ACTION_PREVIOUS (7), so
        // the range test fails and enter types a new line. No EditorInfo gives 0, also a new line.
        int action = info == null ? 0 : info.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        if (action >= EditorInfo.IME_ACTION_GO && action <= EditorInfo.IME_ACTION_PREVIOUS) {
            return action;
        }
        return EditorInfo.IME_ACTION_NONE;
    }

    /**
     * Every key gives feedback first, special keys included. Special codes return early; the rest
     * need an InputConnection and then delete, run enter, or type one character.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (vibrateOn) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
        if (soundOn) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                keyboardView.setShifted(!keyboardView.isShifted());
                return;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Toggles: from symbols back to the current language, from either language to
                // symbols.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == symbolsKeyboard ? languageKeyboard() : symbolsKeyboard);
                return;
            case KEYCODE_LANGUAGE:
                // Committed first, otherwise letters of the other language would be appended to
                // the same composing word.
                commitTyped();
                inputLanguage = inputLanguage == 0 ? 1 : 0;
                keyboardView.setKeyboard(languageKeyboard());
                return;
            case Keyboard.KEYCODE_CANCEL:
                // The word is committed so it is not lost as composing text when the keys hide.
                commitTyped();
                requestHideSelf(0);
                return;
            case KEYCODE_SETTINGS:
                startActivity(new Intent(this, Settings_Act.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case KEYCODE_VOICE:
                showVoicePopup();
                return;
            case KEYCODE_CLIPBOARD:
                showClipboardPanel();
                return;
        }

        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        // With a composing word only its last letter goes and the shorter word is set again as
        // composing text, empty once the last letter goes; without one, a single character before
        // the cursor is deleted in the field.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (typedBuffer.length() > 0) {
                typedBuffer.deleteCharAt(typedBuffer.length() - 1);
                ic.setComposingText(typedBuffer, 1);
            } else {
                ic.deleteSurroundingText(1, 0);
            }
            return;
        }
        // 10 is the code of '\n'; the word is committed before the field's action runs or the new
        // line is typed.
        if (primaryCode == 10) {
            commitTyped();
            int action = enterAction();
            if (action != EditorInfo.IME_ACTION_NONE) {
                ic.performEditorAction(action);
            } else {
                ic.commitText("\n", 1);
            }
            return;
        }
        // Example: with "hel" typed and completions "world", "help", the buffer becomes "help";
        // the space then fails the letter test below, so commitTyped commits "help" and the space
        // follows it.
        if (primaryCode == ' ' && autoCompleteOn && completions != null && typedBuffer.length() > 0) {
            // Space takes the first completion that begins with the typed word.
            for (CompletionInfo completion : completions) {
                if (completion != null && completion.getText() != null
                        && completion.getText().toString().startsWith(typedBuffer.toString())) {
                    typedBuffer.setLength(0);
                    typedBuffer.append(completion.getText());
                    break;
                }
            }
        }

        int code = primaryCode;
        // Only letters are raised; a digit or symbol typed while shifted leaves shift on.
        if (keyboardView.isShifted() && Character.isLetter(code)) {
            // Shift lets go after one letter.
            code = Character.toUpperCase(code);
            keyboardView.setShifted(false);
        }
        // Letters, digits and non-spacing marks extend the composing word; anything else, or any
        // key with prediction off, commits the word and then the character. Example: 'a', 'b', ','
        // shows composing "ab", then commits "ab,".
        if (predictionOn && (Character.isLetterOrDigit(code) || Character.getType(code) == Character.NON_SPACING_MARK)) {
            typedBuffer.append((char) code);
            ic.setComposingText(typedBuffer, 1);
        } else {
            commitTyped();
            ic.commitText(String.valueOf((char) code), 1);
        }
    }

    /**
     * Commits the word being typed, if any, and empties typedBuffer.
     */
    public void commitTyped() {
        // The buffer empties even without a connection, so a stale word never carries into later
        // keys.
        InputConnection ic = getCurrentInputConnection();
        if (typedBuffer.length() > 0 && ic != null) {
            ic.commitText(typedBuffer, 1);
        }
        typedBuffer.setLength(0);
    }

    /**
     * Types text from the voice panel or the clip list.
     */
    public void commitText(CharSequence text) {
        // Committing while a word is composing would replace that word, so the word is committed
        // first and the new text lands after it.
        commitTyped();
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    @Override
    public void onText(CharSequence text) {
        // Key text sent by the keyboard goes the same way as voice and clip text.
        commitText(text);
    }

    /**
     * Press, release and swipe events are not used; these empty bodies only satisfy
     * OnKeyboardActionListener.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Fills the small ad view from a loaded native ad.
     */
    public void populateNativeAd(j ad, View view) {
        ((TextView) view).setText(ad.headline + "\n" + ad.body);
    }

    // ---- Voice typing ----

    /**
     * Opens the permission screen until RECORD_AUDIO is granted, then the voice panel over the
     * keys.
     */
    public void showVoicePopup() {
        // When the status is not PERMISSION_GRANTED the Permisson screen opens and no panel shows;
        // the next voice press checks again. The new-task flag is needed because a service, not an
        // activity, starts it.
        if (a.h.e.a_2.a(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, Permisson.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        commitTyped();
        // The recognizer is made once, reused by later panels and destroyed in onDestroy.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(new SpeechRecognitionListener(this));
        }
        // fa-IR for Farsi and en-US otherwise, the same tag the start button gives the recognizer.
        speechPopup = new VoicePopup(inputView, this, themeIndex, inputLanguage == 0 ? "fa-IR" : "en-US", inputLanguage != 0);
        // Each panel gets fresh callbacks: EmojiCallbackImpl handles start, ActionCallbackImpl
        // dot, ItemCallbackImpl comma, SymbolCallbackImpl space, ToolbarCallbackImpl back and
        // KeyboardStateCallbackImpl the height reports.
        speechPopup.startCallback = new EmojiCallbackImpl();
        speechPopup.dotCallback = new ActionCallbackImpl();
        speechPopup.commaCallback = new ItemCallbackImpl();
        speechPopup.spaceCallback = new SymbolCallbackImpl();
        speechPopup.backCallback = new ToolbarCallbackImpl();
        speechPopup.keyboardCallback = new KeyboardStateCallbackImpl();
        speechPopup.showMessage(false, getResources().getString(inputLanguage == 0 ? R.string.press_listn_fa : R.string.press_listn));

        // Added for each panel and removed in its dismiss listener, so no watcher outlives the
        // panel it resizes.
        heightWatcher = new KeyboardHeightWatcher(speechPopup);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(heightWatcher);
        speechPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputView.getViewTreeObserver().removeOnGlobalLayoutListener(heightWatcher);
                // Never null here, because the recognizer was created before the panel was shown.
                speechRecognizer.cancel();
                listening = false;
            }
        });
        // Same height as the keys so the panel covers them; onKeyboardShown later adjusts it.
        speechPopup.setHeight(keyboardView.getHeight());
        speechPopup.showAtLocation(inputView, Gravity.BOTTOM, 0, 0);
    }

    /** The start button: starts listening, or stops when pressed while listening. */
    public class EmojiCallbackImpl implements VoicePopup.TextCallback {
        /**
         * Results go to the SpeechRecognitionListener set in showVoicePopup; this only toggles
         * listening and the panel's state and message.
         */
        public void onStartClick(View view) {
            if (!listening) {
                listening = true;
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputLanguage == 0 ? "fa-IR" : "en-US");
                speechRecognizer.startListening(intent);
                speechPopup.updateRecordingState(false);
                speechPopup.showMessage(true, getResources().getString(inputLanguage == 0 ? R.string.listn_fa : R.string.listn));
            } else {
                listening = false;
                speechRecognizer.stopListening();
                speechPopup.updateRecordingState(true);
                speechPopup.showMessage(true, getResources().getString(inputLanguage == 0 ? R.string.press_listn_fa : R.string.press_listn));
            }
        }
    }

    /** The dot key of the voice panel. */
    public class ActionCallbackImpl implements VoicePopup.CommaCallback {
        public void onDotClick(View view) {
            commitText(".");
        }
    }

    /** The comma key of the voice panel types the comma it shows. */
    public class ItemCallbackImpl implements VoicePopup.ThemeCallback {
        public void onCommaClick(View view) {
            // Types the comma view's current text, whatever the panel shows there.
            commitText(speechPopup.commaView.getText());
        }
    }

    /** The space key of the voice panel. */
    public class SymbolCallbackImpl implements VoicePopup.BackCallback {
        public void onSpaceClick(View view) {
            commitText(" ");
        }
    }

    /** The back key of the voice panel deletes the character before the cursor. */
    public class ToolbarCallbackImpl implements VoicePopup.ClearCallback {
        /**
         * Deletes straight in the field; no composing word exists, since showVoicePopup committed
         * it.
         */
        public void onBackClick(View view) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.deleteSurroundingText(1, 0);
            }
        }
    }

    /** Told by KeyboardHeightWatcher how high the keyboard is. */
    public class KeyboardStateCallbackImpl implements VoicePopup.StartCallback {
        public void onKeyboardShown(int height) {
            // -1 keeps the current width and changes only the height.
            speechPopup.update(-1, height);
        }

        /**
         * Inside the keyboard's own window the watcher sees no other keyboard on most layout
         * passes, so this must not close the panel: voice typing stays open.
         */
        public void onKeyboardHidden() {
        }
    }

    // ---- Saved clips ----

    /**
     * Saves the text on the system clipboard as a new row, unless it is already saved.
     */
    public void saveClip() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // Only the first item's text is read; a clip with no items or no text, such as an image,
        // is ignored.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        // Example: copying "abc" stores it once; copying "abc" again finds it in clipTexts and
        // returns, as does an empty copy.
        if (text.isEmpty() || clipTexts.contains(text)) {
            return;
        }
        // clipCopyBusy is true only while the insert and the bookkeeping below run.
        clipCopyBusy = true;
        clipDatabase.insertClip(text);
        clipTexts.add(text);
        clipCount++;
        prefsEditor.putInt("clipCount", clipCount).apply();
        clipCopyBusy = false;
        // An open panel is refreshed at once; a closed one reloads when showClipboardPanel opens
        // it.
        if (clipPanel != null && clipPanel.getVisibility() == View.VISIBLE) {
            loadClips();
        }
    }

    /**
     * Shows the saved clips in place of the keys.
     */
    public void showClipboardPanel() {
        // The word is committed first so it is not left composing while the keys are hidden.
        commitTyped();
        // After a clear, the clip still on the system clipboard stays out until a new copy.
        if (!ThemeSettings.clipboardCleared) {
            saveClip();
        }
        loadClips();
        // Cancels a fade-out still running from hideClipboardPanel before the panel is made
        // visible.
        clipPanel.clearAnimation();
        clipPanel.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Rereads every row, newest first, into the static clipItems and builds a new adapter with
     * tap-to-type on; appContext is the service, so a tap can type the row. An empty list hides
     * the label and list and shows clipEmptyView.
     */
    public void loadClips() {
        clipItems.clear();
        clipItems.addAll(clipDatabase.getClipboardItems());
        clipboardList.setAdapter(new ClipboardAdapter(appContext, clipItems, true));
        boolean empty = clipItems.isEmpty();
        clipLabel.setVisibility(empty ? View.GONE : View.VISIBLE);
        clipboardList.setVisibility(empty ? View.GONE : View.VISIBLE);
        clipEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to the keys; the panel fades out and HideOnAnimationEnd hides it.
     */
    public void hideClipboardPanel() {
        // The keys show at once while the panel fades; HideOnAnimationEnd hides it at the end.
        keyboardView.setVisibility(View.VISIBLE);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeOut.setAnimationListener(new HideOnAnimationEnd(clipPanel));
        clipPanel.startAnimation(fadeOut);
    }

    /**
     * Asks before deleting every saved clip.
     */
    public void showClearPopup() {
        ClipboardPopup popup = new ClipboardPopup(inputView, this);
        // Final so the dismiss listener removes the same instance added on the next line.
        final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(popup);
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
        popup.showAtLocation(inputView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lists saved clips; with typeOnTap, tapping a row types its text into the field through the
     * service that context is.
     */
    public static class ClipboardAdapter extends BaseAdapter {
        /**
         * Holds the list it is given, not a copy; loadClips passes the static clipItems.
         */
        public final Context context;
        public final List<ClipboardItem> items;
        public final boolean typeOnTap;

        public ClipboardAdapter(Context context, List<ClipboardItem> items, boolean typeOnTap) {
            this.context = context;
            this.items = items;
            this.typeOnTap = typeOnTap;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the database ids of the clips.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so its text and tap action are set again on each call and
            // it types the note of its current position.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
            final String note = items.get(position).note;
            row.setText(note);
            // The cast needs context to be the FarsiKeyboardService; loadClips passes appContext,
            // which onCreate sets to the service.
            if (typeOnTap) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FarsiKeyboardService) context).commitText(note);
                    }
                });
            }
            return row;
        }
    }
}
