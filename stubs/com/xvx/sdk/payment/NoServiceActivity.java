// Stand-in for the maker's payment SDK screens: the base of the plain screens that say a
// purchase / account service is not available here. Built in code, with a back button.
package com.xvx.sdk.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class NoServiceActivity extends Activity {
    private final String title;
    private final String message;

    protected NoServiceActivity(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(20);
        root.addView(titleView);
        TextView messageView = new TextView(this);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(back);
        setContentView(root);
    }
}
