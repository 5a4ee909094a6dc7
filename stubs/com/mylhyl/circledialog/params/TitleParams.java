// Stand-in for the circle dialog library (not served): the dialog's title.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** Title text. */
    public String text;
    /** Title text size in sp; 0 keeps the default size. */
    public int textSize;
}
