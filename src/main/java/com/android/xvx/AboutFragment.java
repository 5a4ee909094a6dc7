/*
 * Drives the About screen: it shows the version, VIP, logout and guide rows, and sends each row
 * tap to a matching action such as copying a support contact, opening a policy or list page, or
 * starting an activity. onViewCreated first calls refresh to set row text and visibility, then
 * resolves the support QQ and WeChat IDs, then wires the listeners. Every row shares one click
 * listener, which hands the tapped view to onViewClicked; that method picks the action by view id.
 * Each action runs inside a try/catch, so a failing action prints a stack trace and leaves the
 * screen open.
 */
package com.android.xvx;

import android.app.ui.WebHtmlActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvarex.imagerecovery.ActivityLauncher;
import com.ralvarex.imagerecovery.AgreementStore;
import com.ralvarex.imagerecovery.AppConfigStore;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.StringHelper;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.databinding.XvxFragmentAboutBinding;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.AutoUpdateUtil;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

public class AboutFragment extends BaseFragment<XvxFragmentAboutBinding> {
    /**
     * WeChat ID resolved once in onViewCreated and copied when the WeChat row is tapped; it stays
     * null until onViewCreated has run.
     */
    public String myWx;
    /**
     * Last candidate in the WeChat chain, used when the switch value and the stored ID both give
     * nothing.
     */
    public String mWeixin = "example_service";
    /**
     * QQ from AppConfigStore, read in onViewCreated; it is the fallback whenever the kf_qq switch
     * value is not used.
     */
    public String defQQ;

    public AboutFragment() {
        super(R.layout.xvx_fragment_about);
    }

    public static AboutFragment getInstance() {
        return new AboutFragment();
    }

    /**
     * Returning true consumes the long press, so the version text gets no further click handling.
     */
    private boolean onVersionLongClick(View view) {
        BaseUtils.showDevInfo(getActivity());
        return true;
    }

    /**
     * Counts long presses on the VIP row for the whole life of this fragment instance; the shown
     * code never resets it.
     */
    private int devLongClick = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any listener is set; it needs mBinding to be bound already.
        refresh();
        mBinding.tvVersion.setOnLongClickListener(this::onVersionLongClick);

        defQQ = AppConfigStore.getInstance().getQq();

        // The kf_qq switch value comes before the stored QQ, and the chosen value is shown in
        // full-width brackets.
        mBinding.tvKfQq.setText(String.format("（%s）", StringHelper.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, defQQ)));

        // Three candidates are layered: the kf_wx switch value, then the stored WeChat ID, then
        // mWeixin.
        String wx = AppConfigStore.getInstance().getWeixin();
        wx = StringHelper.getOrDefault(AdSwitchUtils.Vs.kf_wx.value, wx);
        myWx = StringHelper.getOrDefault(wx, mWeixin);
        mBinding.itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // From the third long press on, the VIP override is switched on
                devLongClick++;
                // The counter keeps rising, so every long press from the third on calls
                // setVipOverride again and shows the toast again.
                if (devLongClick >= 3) {
                    AppConfigStore.setVipOverride(Boolean.TRUE);
                    ToastUtils.showShort("VIP~");
                }
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // click on release and open the personal data screen as well.
                return false;
            }
        });
        configViewClicked();
        mBinding.tvAppFilings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getString(R.string.beian_url);
                // Used when the filing URL resource resolves to an empty value.
                url = StringHelper.getOrDefault(url, "https://beian.miit.gov.cn");
                BaseUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /**
     * Does nothing while mBinding is null, so no listener is attached before the view is bound.
     */
    public void configViewClicked() {
        if (mBinding == null) {
            return;
        }
        mBinding.itemVip.setOnClickListener(clickListener);
        mBinding.itemLogout.setOnClickListener(clickListener);
        mBinding.itemGuider.setOnClickListener(clickListener);
        mBinding.itemKfQq.setOnClickListener(clickListener);
        mBinding.itemKfWx.setOnClickListener(clickListener);
        mBinding.itemFeedBack.setOnClickListener(clickListener);
        mBinding.itemUpdate.setOnClickListener(clickListener);
        mBinding.itemWarning.setOnClickListener(clickListener);
        mBinding.itemCode.setOnClickListener(clickListener);
        mBinding.itemKfEmail.setOnClickListener(clickListener);
        mBinding.itemPersonalInfoListTitle.setOnClickListener(clickListener);
        mBinding.itemThirdInfoListTitle.setOnClickListener(clickListener);
        mBinding.itemCare.setOnClickListener(clickListener);
        mBinding.itemAgreementTitle.setOnClickListener(clickListener);
    }

    /**
     * Runs one action per row id; an id not listed falls through with no effect.
     */
    public void onViewClicked(View view) {
        try {
            int id = view.getId();
            if (id == R.id.item_vip) {
                PayUtils.gotoPersonalDataUI(getActivity());
            } else if (id == R.id.item_logout) {
                ActivityLauncher.start(UserDestroyActivity.class);
            } else if (id == R.id.item_guider) {
                String guiderUrl = AppConfigStore.getInstance().getGuider_url();
                WebHtmlActivity.openUrl(getActivity(), "新手攻略", guiderUrl);
            } else if (id == R.id.item_kf_qq) {
                // The QQ is worked out again on every tap, so a changed kf_qq value is used, while
                // myWx stays as it was at view creation.
                String qq = StringHelper.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, defQQ);
                BaseUtils.copyToClipboard(getActivity(), qq, "客服QQ号复制成功，请前往QQ加好友咨询");
            } else if (id == R.id.item_kf_wx) {
                BaseUtils.copyToClipboard(getActivity(), myWx, "客服微信号复制成功，请前往微信加好友咨询");
            } else if (id == R.id.item_feed_back) {
                BaseUtils.openFeedback(getActivity());
            } else if (id == R.id.item_update) {
                AutoUpdateUtil.checkUpdate(getActivity(), false);
            } else if (id == R.id.item_code) {
                BaseUtils.showCodeInfo();
            } else if (id == R.id.item_warning) {
                WebHtmlActivity.openPolicyPage(getActivity(), getString(R.string.privacy_title), getString(R.string.privacy_url));
            } else if (id == R.id.item_agreement_title) {
                WebHtmlActivity.openPolicyPage(getActivity(), getString(R.string.user_title), getString(R.string.user_url));
            } else if (id == R.id.item_kf_email) {
                BaseUtils.contactByEmail(getActivity());
            } else if (id == R.id.item_personal_info_list_title) {
                // The config is fetched on each tap, so the VIP config is used as soon as one is
                // present.
                AppConfigVO configVO = AppConfigVO.getAppConfigByVIP();
                String url = configVO.getUser_list_url();
                WebHtmlActivity.openListPage(getActivity(), true, getString(R.string.item_personal_info_list_title), url);
            } else if (id == R.id.item_third_info_list_title) {
                AppConfigVO configVO = AppConfigVO.getAppConfigByVIP();
                String url = configVO.getThird_list_url();
                WebHtmlActivity.openListPage(getActivity(), true, getString(R.string.item_third_info_list_title), url);
            } else if (id == R.id.item_care) {
                ActivityLauncher.start(OldManModeActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is shared by every row; as a field initializer it exists before
     * configViewClicked runs.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    /**
     * Each step has its own try/catch, so a failed version lookup does not stop the visibility
     * updates that follow.
     */
    public void refresh() {
        try {
            mBinding.tvVersion.setText(AgreementStore.getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The VIP row is always shown, whatever the payment state.
        mBinding.itemVip.setVisibility(View.VISIBLE);
        try {
            // The logout row appears only when OrderBeanV2.hasPay() is true.
            mBinding.itemLogout.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String guiderUrl = AppConfigStore.getInstance().getGuider_url();
            // Hides the guide row when the URL that its click handler would open is empty.
            if (StringHelper.isEmpty(guiderUrl)) {
                mBinding.itemGuider.setVisibility(View.GONE);
            } else {
                mBinding.itemGuider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
