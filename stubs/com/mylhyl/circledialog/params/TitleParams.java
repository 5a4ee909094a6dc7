// Stand-in for the circle dialog library (not served): the dialog's title.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** Title text. */
    public String 转壧赕悳送诅菏餏;
    /** Title text size in sp; 0 keeps the default size. */
    public int 髭蘄嬂鴻絙撥鱦养笢蛠远屶;
}
