/*
 * Lets the user preview a function type with bundled sample images before saving or sharing a
 * result. showUI fills up to three thumbnails, depending on the type. Filling index 0 also wires
 * and clicks the first thumbnail, so one sample is selected straight away. Selecting a thumbnail
 * highlights it and shows a loading state for 1500 ms on an IO thread. It then loads that sample's
 * two halves into the opening view, starts its animation and reveals the save and share buttons.
 * Save asks for storage permission, then calls a type-specific ImageSaver method in the background
 * and reports the outcome in a snackbar. Share writes the opening view's result bitmap to a fixed
 * cache file and hands it to a share builder.
 */
package com.ralvarex.imagerecovery.ui.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.FileUriProvider;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.ImageSaver;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.NextAction;
import com.ralvarex.imagerecovery.PermissionListener;
import com.ralvarex.imagerecovery.PermissionRequester;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.SelectedBorderDrawable;
import com.ralvarex.imagerecovery.ShareUtils;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.databinding.ActivityTestFunctionBinding;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;
import java.util.List;

/** 功能效果预览 */
public class TestFunctionActivity extends BaseFullScreenActivity<ActivityTestFunctionBinding> {
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context, such as
     * ShowFunctionActivity's stored context.
     */
    public static void start(Context context, int functionType) {
        Intent intent = new Intent(context, TestFunctionActivity.class);
        intent.putExtra("functionType", functionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The background task only sleeps 1500 ms and returns null. onSuccess then hides the loading
     * indicator and passes both halves of rawBitmap to the opening view. A tap during the wait
     * starts another task, and whichever task finishes last sets the bitmaps.
     */
    private void fakeApply(Bitmap rawBitmap) {
        showLoading();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Thread.sleep(1500);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                mBinding.openingView.setBitmaps(BitmapHalfCropper.cropHalf(false, rawBitmap),
                        BitmapHalfCropper.cropHalf(true, rawBitmap));
                mBinding.openingView.startOpening();
                // Save and share are made visible here, after the opening view has received
                // bitmaps.
                mBinding.tvSave.setVisibility(View.VISIBLE);
                mBinding.tvShare.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs the save on an IO thread and passes the Boolean it returns to notifyPicSnackBar.
     */
    private void savePic(Bitmap bitmap) {
        showLoading();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // Types 1, 2, 3 and 5 to 10 each have their own saver. Type 4 and any unlisted
                // value, such as 0 or 11, go to saveDefault.
                switch (mFunctionType) {
                    case 1:
                        return ImageSaver.saveStyle1(bitmap);
                    case 2:
                        return ImageSaver.saveStyle2(bitmap);
                    case 3:
                        return ImageSaver.saveStyle3(bitmap);
                    case 5:
                        return ImageSaver.saveStyle5(bitmap);
                    case 6:
                        return ImageSaver.saveStyle6(bitmap);
                    case 7:
                        return ImageSaver.saveStyle7(bitmap);
                    case 8:
                        return ImageSaver.saveStyle8(bitmap);
                    case 9:
                        return ImageSaver.saveStyle9(bitmap);
                    case 10:
                        return ImageSaver.saveStyle10(bitmap);
                    default:
                        return ImageSaver.saveDefault(bitmap);
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                dismissLoading();

                notifyPicSnackBar(result, mBinding.coordinator);
            }
        });
    }


    /**
     * The index picks the target view: 0 goes to iv1, 1 to iv2, and anything else to iv3. Only the
     * half selected with true is shown as the thumbnail. The click listener keeps the full bitmap
     * for fakeApply.
     */
    private void showImageView(int index, Bitmap bm) {
        ImageLoader.getInstance().display(context, BitmapHalfCropper.cropHalf(true, bm), index == 0 ? mBinding.iv1 : (index == 1 ? mBinding.iv2 : mBinding.iv3));
        switch (index) {
            case 1:
                mBinding.iv2.setOnClickListener(view -> {
                    chooseSecondStyle(bm, view);
                });
                break;
            case 2:
                mBinding.iv3.setOnClickListener(view -> {
                    chooseThirdStyle(bm, view);
                });
                break;
            default:
                mBinding.iv1.setOnClickListener(view -> {
                    chooseFirstStyle(bm, view);
                });
                // Clicking programmatically selects the first sample without user input, which
                // triggers fakeApply. Because index 0 is always shown first, this happens before
                // the other thumbnails are wired.
                mBinding.iv1.performClick();
                break;
        }
    }

    /**
     * Types 2, 5, 6, 8 and the default case get two samples. Types 7 and 10 get three, and types
     * 1, 3 and 9 get one. The default case uses the sample_4 set, so type 4 and any unlisted type
     * both show it. Thumbnails left unfilled get no click listener.
     */
    private void showUI() {
        mBinding.tvTitle.setText(MenuRepository.getMenuByType(mFunctionType).getName());
        switch (mFunctionType) {
            case 2:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_2_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_2_2));
                break;
            case 5:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_5_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_5_2));
                break;
            case 6:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_6_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_6_2));
                break;
            case 7:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_7_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_7_2));
                showImageView(2, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_7_3));
                break;
            case 8:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_8_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_8_2));
                break;
            case 10:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_10_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_10_2));
                showImageView(2, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_10_3));
                break;
            case 1:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_1_1));
                break;
            case 3:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_3_1));
                break;
            case 9:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_9_1));
                break;
            default:
                showImageView(0, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_4_1));
                showImageView(1, BackgroundBitmapDecoder.decode(context, R.mipmap.sample_4_2));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_function;
    }

    /**
     * Read from the intent in initView. showUI uses it to pick the samples, and savePic uses it to
     * pick the saver.
     */
    private int mFunctionType;

    /**
     * Each choose method borders its own thumbnail and clears the other two, so at most one is
     * highlighted at a time.
     */
    private void chooseFirstStyle(Bitmap bm, View view) {
        mBinding.iv1.setBackground(SelectedBorderDrawable.create(context));
        mBinding.iv2.setBackground(null);
        mBinding.iv3.setBackground(null);
        fakeApply(bm);
    }

    private void chooseSecondStyle(Bitmap bm, View view) {
        mBinding.iv2.setBackground(SelectedBorderDrawable.create(context));
        mBinding.iv1.setBackground(null);
        mBinding.iv3.setBackground(null);
        fakeApply(bm);
    }

    private void chooseThirdStyle(Bitmap bm, View view) {
        mBinding.iv3.setBackground(SelectedBorderDrawable.create(context));
        mBinding.iv1.setBackground(null);
        mBinding.iv2.setBackground(null);
        fakeApply(bm);
    }

    @Override
    public void initView() {
        // Falls back to type 8 when the extra is missing.
        mFunctionType = getIntent().getIntExtra("functionType", 8);
        addTopMargin(mBinding.clBack, UltimateBarX.getStatusBarHeight());
        // Must run after mFunctionType is set, because showUI selects the title and samples from
        // it.
        showUI();
        mBinding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionRequester.proceed(new NextAction() {
                    @Override
                    public void onNext() {
                        PermissionRequester.showStoragePermissionDialog(getActivity(), new PermissionListener() {
                            @Override
                            public void onSuccess() {
                                // Saves whatever bitmap the opening view currently reports as its
                                // result, taken at the moment permission is granted.
                                savePic(mBinding.openingView.getResultBitmap());
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever) {
                                popPermissionHint("权限提示", getPermissionsHint(permissionsDeniedForever));
                            }
                        });
                    }
                });
            }
        });

        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same file name in the cache directory for every share, so each share
                // overwrites the previous file.
                File shareFile = new File(getCacheDir(), "xmb_cache_share.jpg");
                if (ImageSaver.saveToFile(mBinding.openingView.getResultBitmap(), shareFile)) {
                    ShareUtils.Builder builder = new ShareUtils.Builder(getActivity());
                    builder.setType("image/*");
                    // getUri turns the cache file into the stream Uri handed to the share builder.
                    builder.setStream(FileUriProvider.getUri(shareFile));
                    builder.build().share();
                } else {
                    // If writing the file fails, only a short toast is shown and nothing is
                    // shared.
                    ToastUtils.showShort("分享失败!");
                }
            }
        });
    }
}
