// Stand-in for the maker's payment SDK class PayUtils: billing stand-in. Each entry opens a plain
// screen saying the service is not available; nothing can be bought.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.content.Intent;

import com.xvx.sdk.payment.BuyViPActivity;
import com.xvx.sdk.payment.PersonalDataActivity;

public class PayUtils {
    public static void gotoBuyViPUI(Activity activity) {
        activity.startActivity(new Intent(activity, BuyViPActivity.class));
    }

    public static void gotoPersonalDataUI(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalDataActivity.class));
    }
}
