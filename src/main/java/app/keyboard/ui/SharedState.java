/*
 * Holds three static strings shared across the process and one eagerly created instance.
 */
package app.keyboard.ui;

public class SharedState {
    public static SharedState instance = new SharedState();
    public static String primary;
    public static String secondary;
    public static String tertiary;
}
