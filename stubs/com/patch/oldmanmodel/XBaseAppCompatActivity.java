// Stand-in for the maker's SDK class XBaseAppCompatActivity: the AppCompatActivity base of
// BaseActivity. In care mode (set on OldManModeActivity) it enlarges the font scale of its context.
package com.patch.oldmanmodel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class XBaseAppCompatActivity extends AppCompatActivity {
    /** Font scale factor applied in care mode. */
    public static final float CARE_FONT_SCALE = 1.3f;

    /** This activity as a context, for subclasses. */
    public Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        if (OldManModeActivity.isCareMode(newBase)) {
            Configuration config = new Configuration(newBase.getResources().getConfiguration());
            config.fontScale = config.fontScale * CARE_FONT_SCALE;
            newBase = newBase.createConfigurationContext(config);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }
}
