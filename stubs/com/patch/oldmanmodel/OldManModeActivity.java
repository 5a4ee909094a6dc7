// Stand-in for the maker's SDK class OldManModeActivity: the care-mode screen, one switch that
// stores the care-mode setting which XBaseAppCompatActivity reads.
package com.patch.oldmanmodel;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class OldManModeActivity extends XBaseAppCompatActivity {
    public static final String PREFS_NAME = "care_mode";
    public static final String KEY_CARE_MODE = "care_mode_on";

    public static boolean isCareMode(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_CARE_MODE, false);
    }

    public static void setCareMode(Context context, boolean on) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_CARE_MODE, on).apply();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("关怀模式");
        title.setTextSize(20);
        title.setPadding(0, 0, 0, padding);
        root.addView(title);
        Switch careSwitch = new Switch(this);
        careSwitch.setText("关怀模式（大字体）");
        careSwitch.setChecked(isCareMode(this));
        careSwitch.setOnCheckedChangeListener((button, checked) -> setCareMode(this, checked));
        root.addView(careSwitch);
        TextView hint = new TextView(this);
        hint.setText("开启后文字放大，重新打开页面后生效");
        hint.setPadding(0, padding, 0, 0);
        root.addView(hint);
        setContentView(root);
    }
}
