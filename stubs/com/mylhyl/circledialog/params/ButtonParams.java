// Stand-in for the circle dialog library (not served): one button's text and text colour.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public String text;
    /** Text colour (a colour value, not a resource id). */
    public int textColor;
}
