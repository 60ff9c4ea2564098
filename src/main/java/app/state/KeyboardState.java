package app.state;

/**
 * Only enabled has a getter. count is read and written directly.
 */
public class KeyboardState {

    public boolean enabled;
    public int count;

    public boolean isEnabled() {
        return enabled;
    }
}
