/*
 * Builds the confirmation popup for clearing the clipboard. It picks a layout from
 * FarsiKeyboardService.themeIndex, wires delete to ClipboardClearListener and cancel to
 * DismissListener, and sets an initial size. Its context is kept in a static field that
 * KeyboardLayoutListener and getScreenHeight read, so each new popup replaces that shared context.
 * anchorView and popupHeight are left for KeyboardLayoutListener, which resizes the popup once the
 * visible frame shows a large enough gap.
 */
package app.popup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.persian.english.language.keyboard.typing.R;

public class ClipboardPopup extends PopupWindow {

    public TextView cancelButton;
    public TextView deleteButton;
    /**
     * Static, replaced by every constructor call; getScreenHeight and KeyboardLayoutListener read
     * it.
     */
    public static Context appContext;
    public View anchorView;
    /**
     * Starts at 0 and changes only when KeyboardLayoutListener measures a gap above 100 pixels.
     */
    public int popupHeight;

    public ClipboardPopup(View anchor, Context context) {
        super(context);
        ClipboardPopup.appContext = context;

        popupHeight = 0;
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentPane = null;

        // Theme indexes 0 to 15 each pick their own layout; any other value, such as -1 or 16,
        // falls back to the same layout as index 0.
        switch (FarsiKeyboardService.themeIndex) {
            case 0:
                contentPane = inflater.inflate(R.layout.alertlaout, null, false);
                break;
            case 1:
                contentPane = inflater.inflate(R.layout.alertlaout1, null, false);
                break;
            case 2:
                contentPane = inflater.inflate(R.layout.alertlaout2, null, false);
                break;
            case 3:
                contentPane = inflater.inflate(R.layout.alertlaout3, null, false);
                break;
            case 4:
                contentPane = inflater.inflate(R.layout.alertlaout4, null, false);
                break;
            case 5:
                contentPane = inflater.inflate(R.layout.alertlaout5, null, false);
                break;
            case 6:
                contentPane = inflater.inflate(R.layout.alertlaout6, null, false);
                break;
            case 7:
                contentPane = inflater.inflate(R.layout.alertlaout7, null, false);
                break;
            case 8:
                contentPane = inflater.inflate(R.layout.alertlaout8, null, false);
                break;
            case 9:
                contentPane = inflater.inflate(R.layout.alertlaout9, null, false);
                break;
            case 10:
                contentPane = inflater.inflate(R.layout.alertlaout10, null, false);
                break;
            case 11:
                contentPane = inflater.inflate(R.layout.alertlaout11, null, false);
                break;
            case 12:
                contentPane = inflater.inflate(R.layout.alertlaout12, null, false);
                break;
            case 13:
                contentPane = inflater.inflate(R.layout.alertlaout13, null, false);
                break;
            case 14:
                contentPane = inflater.inflate(R.layout.alertlaout14, null, false);
                break;
            case 15:
                contentPane = inflater.inflate(R.layout.alertlaout15, null, false);
                break;
            default:
                contentPane = inflater.inflate(R.layout.alertlaout, null, false);
                break;
        }

        // Every layout chosen above must contain both ids; otherwise findViewById returns null and
        // the setOnClickListener calls below throw NullPointerException.
        cancelButton = contentPane.findViewById(R.id.cancle);
        deleteButton = contentPane.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new ClipboardClearListener(this));
        cancelButton.setOnClickListener(new DismissListener(this));

        setContentView(contentPane);
        // Asks for the soft input to stay visible while the popup is shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        anchorView = anchor;
        // The keyboard_height dimension is converted to pixels and truncated to an int;
        // KeyboardLayoutListener later switches the width to MATCH_PARENT.
        setWidth((int) appContext.getResources().getDimension(R.dimen.keyboard_height));
        // The height fills the parent until KeyboardLayoutListener sets a measured height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns the full height of the default display in pixels, using the static context;
     * KeyboardLayoutListener subtracts the visible frame from it.
     */
    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ClipboardPopup.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
