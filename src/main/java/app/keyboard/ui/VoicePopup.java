/*
 * Builds and drives the voice-input panel that a keyboard shows as a popup window. The constructor
 * inflates one of fourteen layouts chosen by layoutIndex, looks up the panel's views, attaches
 * listeners to its keys and sizes the window to the full width and the keyboard height. After
 * that, callers only change what the panel shows: updateRecordingState swaps the start button
 * between the start and stop drawables and recolors the message, showMessage and setRecognizedText
 * set text, and resetView dismisses the window and restores the start image. The back key repeats
 * while held through the nested RepeatTouchListener, which posts its repeats on a Handler of the
 * thread that built the popup. Theme branches read the static ThemeSettings.selectedTheme at call
 * time.
 */
package app.keyboard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resources.ThemeSettings;

import b.b.a.c_2;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.jalverix.persian.english.language.keyboard.typing.R;

public class VoicePopup extends PopupWindow {

    public interface RecognitionCallback {
    }
    public interface TextCallback {
    }
    public interface ThemeCallback {
    }
    public interface CommaCallback {
    }
    public interface ClearCallback {
    }
    public interface StartCallback {
    }
    public interface BackCallback {
    }



    public TextView messageView, textView, commaView;
    public ImageView startButton, gifView;
    public RecognitionProgressView recognitionView;

    public Boolean keyboardShown = false, showPending = false;

    public View rootView;

    public Boolean hasComma;
    public CommaCallback dotCallback;
    public TextCallback startCallback;
    public ThemeCallback commaCallback;
    public ClearCallback backCallback;
    public StartCallback keyboardCallback;
    public BackCallback spaceCallback;
    public int keyboardHeight = 0;
    public int layoutIndex;
    public Context context;

    public static boolean enabled = true;

    /**
     * hasComma must not be null, because it is unboxed when deciding whether to fill the comma key.
     * Listeners are wired here, so build the popup on a thread with a Looper.
     */
    public VoicePopup(View view, Context context, int index, String type, Boolean hasComma) {
        super(context);
        this.context = context;
        this.rootView = view;
        this.layoutIndex = index;
        this.hasComma = hasComma;
        // Inflating with a null parent and attachToRoot false leaves the root's layout width and
        // height unused; the window size comes from setWidth and setHeight at the end of the
        // constructor.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        // Indexes 0 to 13 map to custome_voice and custome_voice1 through custome_voice13; any
        // other value, such as -1 or 14, falls to the default and gets the same layout as index 0.
        switch (layoutIndex) {
            case 0:
                popupView = layoutInflater.inflate(R.layout.custome_voice, null, false);
                break;
            case 1:
                popupView = layoutInflater.inflate(R.layout.custome_voice1, null, false);
                break;
            case 2:
                popupView = layoutInflater.inflate(R.layout.custome_voice2, null, false);
                break;
            case 3:
                popupView = layoutInflater.inflate(R.layout.custome_voice3, null, false);
                break;
            case 4:
                popupView = layoutInflater.inflate(R.layout.custome_voice4, null, false);
                break;
            case 5:
                popupView = layoutInflater.inflate(R.layout.custome_voice5, null, false);
                break;
            case 6:
                popupView = layoutInflater.inflate(R.layout.custome_voice6, null, false);
                break;
            case 7:
                popupView = layoutInflater.inflate(R.layout.custome_voice7, null, false);
                break;
            case 8:
                popupView = layoutInflater.inflate(R.layout.custome_voice8, null, false);
                break;
            case 9:
                popupView = layoutInflater.inflate(R.layout.custome_voice9, null, false);
                break;
            case 10:
                popupView = layoutInflater.inflate(R.layout.custome_voice10, null, false);
                break;
            case 11:
                popupView = layoutInflater.inflate(R.layout.custome_voice11, null, false);
                break;
            case 12:
                popupView = layoutInflater.inflate(R.layout.custome_voice12, null, false);
                break;
            case 13:
                popupView = layoutInflater.inflate(R.layout.custome_voice13, null, false);
                break;
            default:
                popupView = layoutInflater.inflate(R.layout.custome_voice, null, false);
                break;
        }
        // Every layout the switch can pick must contain these ids and the key ids used below;
        // findViewById returns null for a missing one, and the setText or listener calls on it
        // would then throw a NullPointerException.
        recognitionView = popupView.findViewById(R.id.recognition_view);
        startButton = popupView.findViewById(R.id.start);
        gifView = popupView.findViewById(R.id.gif);
        textView = popupView.findViewById(R.id.text);
        messageView = popupView.findViewById(R.id.message);
        commaView = popupView.findViewById(R.id.comma);

        // When hasComma is false, the comma view keeps whatever text its layout gives it.
        if (this.hasComma) {
            commaView.setText(",");
        }

        // Only the back key repeats: the first click fires on touch down, the next after 1000 ms,
        // then one every 50 ms. Holding it for two seconds gives 22 clicks, at 0, then at 1000,
        // 1050 and so on up to 2000.
        popupView.findViewById(R.id.back).setOnTouchListener(new RepeatTouchListener(1000, 50, new ToolbarClickListener(this)));
        // The other keys take plain click listeners, each given this popup; they fire once per
        // tap, with no repeat.
        popupView.findViewById(R.id.start).setOnClickListener(new EmojiClickListener(this));
        popupView.findViewById(R.id.dot).setOnClickListener(new ActionClickListener(this));
        popupView.findViewById(R.id.comma).setOnClickListener(new ItemClickListener(this));
        popupView.findViewById(R.id.space).setOnClickListener(new SymbolClickListener(this));

        popupView.findViewById(R.id.engg).setOnClickListener(new DismissClickListener(this));
        popupView.findViewById(R.id.eng).setOnClickListener(new CloseClickListener(this));

        setContentView(popupView);

        // Asks for the soft input area to stay visible while this popup's window has focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The panel spans the screen's width and starts at the keyboard's height. The dimension is
        // in pixels as a float; the cast drops the fraction, so 812.6 becomes 812.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) this.context.getResources().getDimension(R.dimen.keyboard_height));
    }


    /** Repeats the click while the view is held down: first after the initial delay, then at a fixed interval. */
    public static class RepeatTouchListener
            implements View.OnTouchListener {
        public final View.OnClickListener clickListener;
        /**
         * The view currently held down, or null when no press is active; the repeat runnable stops
         * as soon as it sees null.
         */
        public View lastView;
        /**
         * Created with no arguments, so it binds to the Looper of the thread that constructs the
         * listener, and every repeat runs on that thread.
         */
        public Handler handler = new Handler();
        public int initialDelay;
        public final int repeatInterval;

        public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener onClickListener) {
            this.repeatRunnable = new Runnable() {
                public void run() {
                    // A release clears lastView, so a repeat that had already been dequeued ends
                    // here instead of clicking again.
                    if (lastView == null) {
                        return;
                    }
                    // Clears any other pending repeat for this view and reposts itself with the
                    // view as token before clicking, so the next repeat is timed repeatInterval
                    // after this one starts, not after the click returns.
                    handler.removeCallbacksAndMessages(lastView);
                    handler.postAtTime(this,
                            lastView,
                            SystemClock.uptimeMillis() + repeatInterval);
                    // The click runs after the repost, so a click listener that throws still
                    // leaves the next repeat queued.
                    clickListener.onClick(lastView);
                }
            };
            if (onClickListener == null) {
                throw new IllegalArgumentException("null runnable");
            }
            // Zero is accepted for either value; only a negative delay or interval is rejected.
            // The null listener is checked first, so it is reported even when the intervals are
            // also negative.
            if (initialDelay >= 0 && repeatInterval >= 0) {
                this.initialDelay = initialDelay;
                this.repeatInterval = repeatInterval;
                this.clickListener = onClickListener;
                return;
            }
            throw new IllegalArgumentException("negative interval");
        }

        public Runnable repeatRunnable;


        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Any other action, such as a move, is not consumed and leaves the scheduled
                // repeat running.
                default:
                    return false;
                case MotionEvent.ACTION_DOWN:
                    this.lastView = view;
                    // Removes every post of the runnable, whatever its token, so a new press never
                    // leaves two repeat chains running.
                    this.handler.removeCallbacks(this.repeatRunnable);
                    this.handler.postAtTime(this.repeatRunnable,
                            this.lastView, SystemClock.uptimeMillis() + this.initialDelay);
                    this.clickListener.onClick(view);
                    // Returning true on down makes the view deliver the rest of the gesture,
                    // including the up or cancel that stops the repeat.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    break;
            }
            // Up, cancel and outside all end here: pending repeats tagged with the held view are
            // dropped and lastView is cleared. If no press was active, lastView is null, and
            // removeCallbacksAndMessages(null) drops everything queued on this handler.
            this.handler.removeCallbacksAndMessages(this.lastView);
            this.lastView = null;
            return true;
        }
    }

    /**
     * Reads the default display's metrics and returns their height in pixels, independent of the
     * popup's own size.
     */
    public final int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public void setRecognitionCallback(RecognitionCallback callback) {
    }

    /**
     * Dismisses first, then returns the start button to its start image with the gif hidden;
     * unlike updateRecordingState(true), it leaves the message color as it was.
     */
    public void resetView() {
        this.dismiss();
        c_2
                .c(this.context)
                .a(Integer.valueOf(R.drawable.start_select))
                .a(this.startButton);
        this.gifView.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
    }

    /**
     * With idle true, the start_select image and a Black message are shown; with false,
     * stop_select and a bg_color3 message. In both cases the gif is hidden and the start button is
     * visible.
     */
    public void updateRecordingState(boolean idle) {
        if (idle) {
            // Every case of this switch, and the shared code after it that case 3 reaches, runs
            // the same three steps, so for an idle call the theme value does not change the
            // outcome.
            switch (ThemeSettings.selectedTheme) {
                default:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 0:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 6:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 13:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 12:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 9:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 4:
                    c_2
                            .c(this.context)
                            .a(Integer.valueOf(R.drawable.start_select))
                            .a(this.startButton);
                    this.gifView.setVisibility(View.GONE);
                    this.startButton.setVisibility(View.VISIBLE);
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    return;
                case 3:
                    break;
            }
            c_2
                    .c(this.context)
                    .a(Integer.valueOf(R.drawable.start_select))
                    .a(this.startButton);
            this.gifView.setVisibility(View.GONE);
            this.startButton.setVisibility(View.VISIBLE);
            this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
            return;
        }
        // Here too, both the default branch and case 0, which falls through to the code below,
        // apply the same stop image and bg_color3 color.
        switch (ThemeSettings.selectedTheme) {
            default:
                c_2
                        .c(this.context)
                        .a(Integer.valueOf(R.drawable.stop_select))
                        .a(this.startButton);
                this.gifView.setVisibility(View.GONE);
                this.startButton.setVisibility(View.VISIBLE);
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.bg_color3));
                return;
            case 0:
                break;
        }
        c_2
                .c(this.context)
                .a(Integer.valueOf(R.drawable.stop_select))
                .a(this.startButton);
        this.gifView.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
        this.messageView.setTextColor(this.context.getResources().getColor(R.color.bg_color3));
    }

    /**
     * Replaces the recognized text in full; it does not append to earlier results.
     */
    public void setRecognizedText(String text) {
        this.textView.setText(text);
    }

    /**
     * With iDefaultTextColor false, every theme value sets the message to Black before the text is
     * set. With true, the color is left untouched, so after updateRecordingState(false) the
     * message keeps bg_color3.
     */
    public void showMessage(boolean iDefaultTextColor, String text) {
        if (!iDefaultTextColor) {
            switch (ThemeSettings.selectedTheme) {
                default:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 11:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 12:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 9:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 6:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 4:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 3:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 1:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
                case 0:
                    this.messageView.setTextColor(this.context.getResources().getColor(R.color.Black));
                    break;
            }
        }
        this.messageView.setText(text);
    }
}
