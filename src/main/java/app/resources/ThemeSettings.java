package app.resources;

/**
 * Process-wide theme and clipboard state shared by the keyboard service and its popups.
 */
public class ThemeSettings {

    /**
     * Set when the saved clips are cleared, so the clip still on the system clipboard is not saved
     * again until something new is copied.
     */
    public static boolean clipboardCleared = false;

    /**
     * The theme index the keyboard shows; VoicePopup picks its message colours from it.
     */
    public static int selectedTheme;
}
