// Stand-in for the maker's SDK class PermissionTransferUI: a dialog that explains why permissions
// are needed before they are asked for. OK hands the permissions to the callback.
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralvarex.imagerecovery.RequestCallbacks;

import java.util.Arrays;

public class PermissionTransferUI {

    /** Shows the explanation, or calls back at once when every permission is already granted. */
    public static void show(Activity activity, PtVO vo, String[] permissions, RequestCallbacks.GrantedCallback callback) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.onGranted(Arrays.asList(permissions));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(vo.title)
                .setMessage(vo.content)
                .setNegativeButton(vo.cancel, null)
                .setPositiveButton(vo.ok, (dialog, which) -> callback.onGranted(Arrays.asList(permissions)));
        if (vo.imageTintColor != 0) {
            Drawable icon = ContextCompat.getDrawable(activity, android.R.drawable.ic_dialog_info).mutate();
            icon.setTint(ContextCompat.getColor(activity, vo.imageTintColor));
            builder.setIcon(icon);
        }
        builder.show();
    }

    /** What the dialog shows. */
    public static class PtVO {
        public String title;
        public String content;
        public String cancel;
        public String ok;
        /** Colour resource that tints the icon; 0 shows no icon. */
        public int imageTintColor;

        public PtVO setTitle(String title) {
            this.title = title;
            return this;
        }

        public PtVO setiImageTintColor(int colorRes) {
            this.imageTintColor = colorRes;
            return this;
        }

        public PtVO setContent(String content) {
            this.content = content;
            return this;
        }

        public PtVO setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public PtVO setOk(String ok) {
            this.ok = ok;
            return this;
        }
    }
}
