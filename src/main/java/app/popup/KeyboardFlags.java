/*
 * Holds one process-wide static flag, false until some code sets it.
 */
package app.popup;

public class KeyboardFlags {

    public static boolean audioPermissionGranted = false;
}
