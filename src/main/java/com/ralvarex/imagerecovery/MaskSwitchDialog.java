/*
 * Shows a dialog with a switch and a list of eight mask choices, and reports each change through
 * ToggleListener as an enabled flag plus a mask type. setupViews dereferences switchView and
 * maskList, so both must already be bound when the constructor calls it. Turning the switch off
 * hides the list, selects type 1 and reports it. Picking a mask reports the current switch state
 * with that mask's type, then dismisses the dialog 350 ms later.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarex.imagerecovery.delegate.MaskDelegate;
import com.ralvarex.imagerecovery.entity.MaskEntity;

import java.util.ArrayList;
import java.util.List;

public class MaskSwitchDialog extends BaseDialog {

    public interface ToggleListener {
        void onToggle(boolean enable, int type);
    }

    public MaskDelegate maskDelegate;

    public RecyclerView maskList;
    public SwitchCompat switchView;

    public MaskSwitchDialog(Context context, boolean enable, int type, final ToggleListener listener) {
        super(context, R.layout.dialog_mask_switch);

        setupViews(listener, enable, type);
    }

    @Override
    public void bindViews(View view) {
        switchView = view.findViewById(R.id.swt_mask);
        maskList = view.findViewById(R.id.rv_list);

        ViewGroup.LayoutParams layoutParams = maskList.getLayoutParams();
        // Fixes the list height at half the screen height (0.25 × 2), for example 1000 px on a
        // 2000 px screen.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.25f * 2);
        maskList.setLayoutParams(layoutParams);
    }

    public final void setupViews(final ToggleListener listener, boolean enable, int type) {
        // The initial state is set before the change listener is attached, so this setChecked
        // reports no toggle.
        switchView.setChecked(enable);
        maskList.setVisibility(enable ? View.VISIBLE : View.GONE);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                maskList.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                if (!isChecked && maskDelegate != null) {
                    // Turning the switch off moves the selection back to type 1.
                    maskDelegate.select(1);
                }

                if (listener != null) {
                    // Type 1 is reported for either switch state, not the mask currently selected.
                    listener.onToggle(isChecked, 1);
                }
            }
        });

        // Types 1 to 8, each paired with its icon. These type values are what select and onToggle
        // receive.
        List<MaskEntity> entities = new ArrayList<>();
        entities.add(new MaskEntity(1, R.mipmap.ic_mask1));
        entities.add(new MaskEntity(2, R.mipmap.ic_mask2));
        entities.add(new MaskEntity(3, R.mipmap.ic_mask3));
        entities.add(new MaskEntity(4, R.mipmap.ic_mask4));
        entities.add(new MaskEntity(5, R.mipmap.ic_mask5));
        entities.add(new MaskEntity(6, R.mipmap.ic_mask6));
        entities.add(new MaskEntity(7, R.mipmap.ic_mask7));
        entities.add(new MaskEntity(8, R.mipmap.ic_mask8));

        maskDelegate = new MaskDelegate(this.context, maskList, new MaskDelegate.MaskSelectListener() {
            @Override
            public void onMaskSelected(MaskEntity entity) {
                if (listener != null) {
                    listener.onToggle(switchView.isChecked(), entity.getType());
                }

                // The dismissal runs 350 ms later on a Handler tied to the calling thread's
                // looper, rather than at once.
                new Handler().postDelayed(MaskSwitchDialog.this::dismiss, 350);
            }
        });

        maskDelegate.addData(entities);

        // The incoming type is applied only after addData, so the matching item already exists in
        // the list when it is selected.
        maskDelegate.select(type);
    }

    public static class Creator {

        public MaskSwitchDialog create(Context context, boolean enable, int type, ToggleListener listener) {
            return new MaskSwitchDialog(context, enable, type, listener);
        }

    }

}
