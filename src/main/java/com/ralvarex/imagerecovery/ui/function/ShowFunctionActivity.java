/*
 * Shows an introduction screen for the function type carried in the launching intent, with its
 * name, description text, a blurred background and an opening animation. The background image is
 * decoded once. One half is blurred for the backdrop, and both halves feed the opening view, which
 * starts after the first layout pass. The "use" row checks OrderBeanV2.hasViP() first. When it
 * returns false, the purchase screen opens. Otherwise the row runs a permission step, then a
 * camera permission request, and on success it opens DoFunctionActivity and finishes. The "taste"
 * button opens TestFunctionActivity with the same type.
 */
package com.ralvarex.imagerecovery.ui.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityOptionsCompat;

import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.NextAction;
import com.ralvarex.imagerecovery.PermissionListener;
import com.ralvarex.imagerecovery.PermissionRequester;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.databinding.ActivityShowFunctionBinding;
import com.ralvarex.imagerecovery.delegate.TextDelegate;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhouwei.blurlibrary.EasyBlur;

import java.util.List;

/** 功能介绍 */
public class ShowFunctionActivity extends BaseFullScreenActivity<ActivityShowFunctionBinding> {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers holding a non-Activity Context start this screen.
     */
    public static void start(Context context, int functionType) {
        Intent intent = new Intent(context, ShowFunctionActivity.class);
        intent.putExtra("functionType", functionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads mFunctionType, so it only works after initView has set it; initView wires it to
     * tvTaste.
     */
    private void openTestFunction(View view) {
        TestFunctionActivity.start(context, mFunctionType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_function;
    }

    /**
     * Set once in initView from the intent extra and read later by the click handlers.
     */
    private int mFunctionType;

    @Override
    public void initView() {
        // When the extra is absent the screen falls back to type 8.
        mFunctionType = getIntent().getIntExtra("functionType", 8);
        // Pushes the back bar down by the status bar height so it sits below the status bar.
        addTopMargin(mBinding.clBack, UltimateBarX.getStatusBarHeight());
        mBinding.tvTaste.setOnClickListener(this::openTestFunction);
        MenuEntity menuEntity = MenuRepository.getMenuByType(mFunctionType);
        mBinding.tvPhoto.setText("使用" + menuEntity.getName());
        mBinding.llPhoto.setOnClickListener(view -> {
            if (!OrderBeanV2.hasViP()) {
                PayUtils.gotoBuyViPUI(getActivity());
            } else {
                // The camera dialog is requested only from the onNext callback, so the outer step
                // runs first.
                PermissionRequester.proceed(new NextAction() {
                    @Override
                    public void onNext() {
                        PermissionRequester.showCameraPermissionDialog(ShowFunctionActivity.this, new PermissionListener() {
                            @Override
                            public void onSuccess() {
                                // Finishing right after the launch removes this introduction
                                // screen from the back stack.
                                DoFunctionActivity.start(context, mFunctionType);
                                finish();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever) {
                                // Turns the list of permanently denied permissions into the hint
                                // text.
                                popPermissionHint("权限提示", getPermissionsHint(permissionsDeniedForever));
                            }
                        });
                    }
                });
            }
        });

        new TextDelegate(this)
                .addData(MenuRepository.getMenuDescriptions(mFunctionType));

        mBinding.tvTitle.setText(menuEntity.getName());
        // A single decoded bitmap serves both the blurred backdrop and the two halves of the
        // opening view.
        Bitmap bm = BackgroundBitmapDecoder.decode(context, menuEntity.getBgRes());
        EasyBlur easyBlur = EasyBlur.with(context);
        // Only the half selected with false is blurred, at radius 7.
        easyBlur.bitmap(BitmapHalfCropper.cropHalf(false, bm));
        easyBlur.radius(7);
        ImageLoader.getInstance().displayBlurred(context, easyBlur.blur(), mBinding.ivBg);
        mBinding.openingView.setBitmaps(BitmapHalfCropper.cropHalf(false, bm),
                BitmapHalfCropper.cropHalf(true, bm));
        // Deferring startOpening to the first global layout means the view has been measured when
        // the animation begins. The listener removes itself so the animation runs once.
        mBinding.openingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mBinding.openingView.startOpening();

                mBinding.openingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The "shareImage" transition name must match the shared view's name in the target layout for
     * the scene transition to animate.
     */
    public static void start(Activity activity, int functionType, View fromView) {
        Intent intent = new Intent(activity, ShowFunctionActivity.class);
        intent.putExtra("functionType", functionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, fromView, "shareImage");
        activity.startActivity(intent, option.toBundle());
    }
}
