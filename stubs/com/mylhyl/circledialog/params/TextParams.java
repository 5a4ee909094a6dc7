// Stand-in for the circle dialog library (not served): the dialog's message text.
package com.mylhyl.circledialog.params;

public class TextParams {
    public String text;
}
