/*
 * Activity that lets the user pick one gallery image, checks its resolution and file size, offers
 * compression when a limit is exceeded, and runs a processing call chosen by the function type on
 * an IO thread. For type 8 a region picker runs first and supplies positions, and for type 9 a
 * choice dialog supplies a style string. Any other type goes straight to processing. A successful
 * result is shown next to the decoded original in openingView, and the save button then writes the
 * view's result bitmap. initView must read mFunctionType before anything else runs, because every
 * branch, size limit and save mode depends on it.
 */
package com.ralvarex.imagerecovery.ui.function;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvarex.imagerecovery.DialogStyleHolder;
import com.ralvarex.imagerecovery.ImageLoaderEngine;
import com.ralvarex.imagerecovery.ImageProcessor;
import com.ralvarex.imagerecovery.ImageSaver;
import com.ralvarex.imagerecovery.JsonUtils;
import com.ralvarex.imagerecovery.MaskSwitchDialog;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.NextAction;
import com.ralvarex.imagerecovery.PickerDialogs;
import com.ralvarex.imagerecovery.ChoiceDialogs;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ValueObserver;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.databinding.ActivityDoFunctionBinding;
import com.ralvarex.imagerecovery.entity.baidu.Base64Image;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.xmb.mta.util.ResultBean;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoFunctionActivity extends BaseFullScreenActivity<ActivityDoFunctionBinding> {

    /**
     * Read once from the launching intent in initView, defaulting to 8 when the extra is absent.
     * It picks the branch in apply, savePic, showPop, showUI and getRequestMaxSize.
     */
    private int mFunctionType;
    /**
     * Used only by type 10. showUI resets it, setMaskOptions changes it from the dialog, and apply
     * reads it when processing starts, so a change affects only the next run.
     */
    private boolean mIsHasMask;
    private int mMaskType;

    /**
     * The image that is processed is the compressed path when there is one, but the background
     * shown for comparison is always decoded from originPath. option is used only by type 9 and
     * positions only by type 8. The placeholder gets a null action, so tapping it while work is
     * running does nothing.
     */
    private void apply(String originPath, String compressPath, String option, ArrayList<int[]> positions) {
        showLoading();
        showEmpty(R.drawable.frag_home_icon_right_top, "图片处理中...", ContextCompat.getColor(context, R.color.white), null);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ResultBean>() {
            @Override
            public ResultBean doInBackground() throws Throwable {
                // For example, compressPath "" with originPath "/a.jpg" processes "/a.jpg". A
                // non-empty compressPath wins.
                String path = TextUtils.isEmpty(compressPath) ? originPath : compressPath;
                // No case exists for 4, so type 4 and any unlisted value fall through to
                // processDefault.
                switch (mFunctionType) {
                    case 1:
                        return ImageProcessor.getInstance().processMode1(path);
                    case 2:
                        return ImageProcessor.getInstance().processMode2(path);
                    case 3:
                        return ImageProcessor.getInstance().processMode3(path);

                    case 5:
                        return ImageProcessor.getInstance().processMode5(path);
                    case 6:
                        return ImageProcessor.getInstance().processMode6(path);
                    case 7:
                        return ImageProcessor.getInstance().processMode7(path);
                    case 8:
                        return ImageProcessor.getInstance().processMode8(path, positions);
                    case 9:
                        return ImageProcessor.getInstance().processMode9(path, option);
                    case 10:
                        return ImageProcessor.getInstance().processMode10(path, mIsHasMask, mMaskType);
                }
                return ImageProcessor.getInstance().processDefault(path);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                // The three failure branches all show a red empty view whose tap reopens the
                // picker, so the user can retry with a new image.
                dismissLoading();
                if (resultBean == null) {
                    DialogStyleHolder.makeFailToast(context, "图片处理失败！").show();
                    showEmpty(R.drawable.img_empty, "图片处理失败！", ContextCompat.getColor(context, R.color.red), () -> {
                        choosePic();
                    });
                } else {
                    // A result code of -1 is treated as an error, and result_data is shown as the
                    // message. Appending "" turns a null message into the text "null" and avoids a
                    // null argument.
                    if (resultBean.getResult_code() == -1) {
                        DialogStyleHolder.makeFailToast(context, resultBean.getResult_data() + "").show();
                        showEmpty(R.drawable.img_empty, resultBean.getResult_data() + "", ContextCompat.getColor(context, R.color.red), () -> {
                            choosePic();
                        });
                    } else {
                        // Any other code means result_data is expected to be JSON for a
                        // Base64Image. A failed parse or a missing bitmap is handled the same as a
                        // null result.
                        Base64Image base64Image = JsonUtils.fromJson(resultBean.getResult_data(), Base64Image.class);
                        if (base64Image != null && base64Image.getBitmap() != null) {
                            DialogStyleHolder.makeSuccessToast(context, "图片处理成功！").show();
                            mBinding.clEmpty.setVisibility(View.GONE);
                            mBinding.openingView.setVisibility(View.VISIBLE);
                            mBinding.openingView.setBitmaps(base64Image.getBitmap(), BackgroundBitmapDecoder.decodeFromPath(originPath));
                            // Centering is put off until the view has been laid out and has its
                            // size. The listener removes itself after the first pass, so later
                            // layouts don't re-center an image the user may have moved.
                            mBinding.openingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mBinding.openingView.centerImage();
                                    mBinding.openingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                            // Saving is enabled only on this success path.
                            mBinding.tvSave.setEnabled(true);
                        } else {
                            DialogStyleHolder.makeFailToast(context, "图片处理失败！").show();
                            showEmpty(R.drawable.img_empty, "图片处理失败！", ContextCompat.getColor(context, R.color.red), () -> {
                                choosePic();
                            });
                        }
                    }
                }
            }
        });
    }

    private void choosePic() {
        // Single-selection mode. Cancelling the gallery does nothing and keeps the current screen.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageLoaderEngine.create())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A single-pick selection gives one image, so only the first entry is used. An
                        // empty list or a null first item is rejected.
                        if (result.size() == 0 || result.get(0) == null) {
                            ToastUtils.showShort("资源无效！");
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // restrictPic reports synchronously, so the decision to compress or
                        // continue is made straight away on the same thread.
                        restrictPic(media, new ValueObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean tooLarge) {
                                if (tooLarge) {
                                    // The negative button has no listener. Declining compression
                                    // stops the flow, and the user must pick another image.
                                    showDefaultAlert("是否压缩图片?", "压缩", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Luban.with(DoFunctionActivity.this)
                                                    .loadMediaData(Collections.singletonList(media))
                                                    .setCompressListener(new OnCompressListener() {
                                                        @Override
                                                        public void onStart() {
                                                        }

                                                        @Override
                                                        public void onSuccess(List<LocalMedia> list) {
                                                            // Only one media item was given to the compressor,
                                                            // so the first entry holds its compressed path.
                                                            String compressPath = list.get(0).getCompressPath();
                                                            showPop(media.getRealPath(), compressPath);
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // When compression fails, processing goes on with
                                                            // the original file, signalled by an empty
                                                            // compressPath.
                                                            showPop(media.getRealPath(), "");
                                                        }
                                                    }).launch();
                                        }
                                    }, "取消", null);
                                } else {
                                    showPop(media.getRealPath(), "");
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    // 2.5 MB for function type 1, 5 MB for all others
    private long getRequestMaxSize() {
        // Type 1 allows 1024*1024*2.5 = 2,621,440 bytes, and every other type allows 5,242,880.
        // The float product is exact here, so the cast to long loses nothing.
        return mFunctionType == 1 ? (long) (1024 * 1024 * 2.5f) : 1024 * 1024 * 5;
    }

    // Reports true when the picture exceeds the resolution or size limit
    final void restrictPic(LocalMedia media, ValueObserver<Boolean> observer) {
        // Resolution is checked before size. A 6000x3000 image is flagged for its longer side even
        // if its byte size is small. Both limits report true with different toasts, and only an
        // image within both reports false.
        if (Math.max(media.getWidth(), media.getHeight()) > 5000) {
            ToastUtils.showShort("图片分辨率过大！");
            observer.onNext(true);
        } else if (media.getSize() > getRequestMaxSize()) {
            ToastUtils.showShort("图片大小过大！");
            observer.onNext(true);
        } else {
            observer.onNext(false);
        }
    }

    /**
     * The type switch mirrors apply. Type 4 and unlisted types use the generic save. The boolean
     * result drives a snackbar anchored to the coordinator layout.
     */
    private void savePic(Bitmap bitmap) {
        showLoading();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                switch (mFunctionType) {
                    case 1:
                        return ImageSaver.saveMode1(bitmap);
                    case 2:
                        return ImageSaver.saveMode2(bitmap);
                    case 3:
                        return ImageSaver.saveMode3(bitmap);
                    case 5:
                        return ImageSaver.saveMode5(bitmap);
                    case 6:
                        return ImageSaver.saveMode6(bitmap);
                    case 7:
                        return ImageSaver.saveMode7(bitmap);
                    case 8:
                        return ImageSaver.saveMode8(bitmap);
                    case 9:
                        return ImageSaver.saveMode9(bitmap);
                    case 10:
                        return ImageSaver.saveMode10(bitmap);
                }
                return ImageSaver.save(bitmap);
            }

            @Override
            public void onSuccess(Boolean saved) {
                dismissLoading();
                notifyPicSnackBar(saved, mBinding.coordinator);
            }
        });
    }

    /**
     * The result view is hidden whenever this state shows. Each call replaces the previous click
     * listener, so only the latest action runs, and a null action makes the tap a no-op.
     */
    private void showEmpty(int drawableId, String text, int color, NextAction action) {
        mBinding.openingView.setVisibility(View.GONE);
        mBinding.clEmpty.setVisibility(View.VISIBLE);
        mBinding.ivEmpty.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
        mBinding.tvEmpty.setText(text);
        mBinding.tvEmpty.setTextColor(color);
        mBinding.clEmpty.setOnClickListener(v -> {
            if (action != null) {
                action.onNext();
            }
        });
    }

    final void showPop(String originPath, String compressPath) {
        if (mFunctionType == 8) {
            // The picker is shown the same file that apply will process, compressed if present.
            // This keeps the chosen positions in that image's coordinates.
            new PickerDialogs.RegionPickerDialog().create(this, TextUtils.isEmpty(compressPath) ? originPath : compressPath, new ValueObserver<ArrayList<int[]>>() {
                @Override
                public void onNext(ArrayList<int[]> positions) {
                    apply(originPath, compressPath, "", positions);
                }
            }).show();
        } else if (mFunctionType == 9) {
            // The chosen style string becomes the option that processMode9 receives.
            new ChoiceDialogs.ChoiceDialogBuilder().create(this, new ChoiceDialogs.OnChoiceListener() {
                @Override
                public void onChoose(String style) {
                    apply(originPath, compressPath, style, null);
                }
            }).show();
        } else {
            // Other types need no extra input and process straight away with an empty option and
            // null positions.
            apply(originPath, compressPath, "", null);
        }
    }

    private void showUI() {
        // Only type 10 gets mask controls. It starts with no mask and type 1 and shows the hint
        // button that opens the mask dialog.
        if (mFunctionType == 10) {
            mIsHasMask = false;
            mMaskType = 1;
            mBinding.clHint.setVisibility(View.VISIBLE);
            mBinding.ivRightTop.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_all));
            mBinding.clHint.setOnClickListener(this::onHintClick);
        }
    }

    public static void start(Context context, int functionType) {
        Intent intent = new Intent(context, DoFunctionActivity.class);
        intent.putExtra("functionType", functionType);
        // NEW_TASK lets callers start this from a context that isn't an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onPickPhotoClick(View view) {
        choosePic();
    }

    private void onHintClick(View view) {
        // The dialog opens with the current mask settings and writes the user's choice back
        // through setMaskOptions.
        new MaskSwitchDialog.Creator().create(context, mIsHasMask, mMaskType, this::setMaskOptions).show();
    }

    private void onSaveClick(View view) {
        // Saves whatever bitmap the opening view currently reports as its result.
        savePic(mBinding.openingView.getResultBitmap());
    }

    private void setMaskOptions(boolean isHasMask, int type) {
        mIsHasMask = isHasMask;
        mMaskType = type;
    }

    @Override
    public void initView() {
        mFunctionType = getIntent().getIntExtra("functionType", 8);
        // Both top controls are pushed below the status bar, since the activity is full screen.
        addTopMargin(mBinding.clBack, UltimateBarX.getStatusBarHeight());
        addTopMargin(mBinding.clHint, UltimateBarX.getStatusBarHeight());
        // The title comes from the menu entry matching the function type.
        mBinding.tvTitle.setText(MenuRepository.getMenuByType(mFunctionType).getName());
        // Sets the initial placeholder before the picker opens. If the user cancels the gallery,
        // tapping the placeholder opens it again.
        showEmpty(R.drawable.selector_bg_menu, "请选择图片！", ContextCompat.getColor(context, R.color.theme_color), this::choosePic);
        mBinding.tvSave.setOnClickListener(this::onSaveClick);
        mBinding.tvPhoto.setOnClickListener(this::onPickPhotoClick);
        // showUI runs before choosePic, so type 10's mask defaults are set before any image can be
        // processed.
        showUI();
        choosePic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_do_function;
    }
}
