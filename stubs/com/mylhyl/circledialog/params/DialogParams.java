// Stand-in for the circle dialog library (not served): settings of the dialog window.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Dim amount behind the dialog, 0 (none) to 1 (black). */
    public float dimAmount;
}
