/*
 * Plain holder for one clipboard row: its database id and note text.
 */
package app.clipboard;

public class ClipboardItem {
    public int id;
    public String note;
}
