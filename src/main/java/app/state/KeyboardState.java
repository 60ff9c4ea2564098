package app.state;

/**
 * Only enabled has a getter. imageId is read and written directly.
 */
public class KeyboardState {

    public boolean enabled;
    public int imageId;

    public boolean isEnabled() {
        return enabled;
    }
}
