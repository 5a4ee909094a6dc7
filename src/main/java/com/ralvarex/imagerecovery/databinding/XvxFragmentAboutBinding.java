/*
 * Binds the about layout, whose root is a ScrollView: bind casts the root, and the constructor
 * resolves every entry, label and text the about screen uses into a public final field, all
 * through find. The lookups run in field order, so when several IDs are missing only the first one
 * reached is reported; every field is a TextView except itemKfQq, a LinearLayout.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;

/**
 * View binding of xvx_fragment_about.xml: the root and the views that the code reads.
 */
public final class XvxFragmentAboutBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView tvVersion;
    public final TextView tvKfQq;
    public final TextView itemVip;
    public final TextView itemLogout;
    public final TextView itemGuider;
    public final LinearLayout itemKfQq;
    public final TextView itemKfWx;
    public final TextView itemFeedBack;
    public final TextView itemUpdate;
    public final TextView itemWarning;
    public final TextView itemCode;
    public final TextView itemKfEmail;
    public final TextView itemPersonalInfoListTitle;
    public final TextView itemThirdInfoListTitle;
    public final TextView itemCare;
    public final TextView itemAgreementTitle;
    public final TextView tvAppFilings;

    /**
     * Each assignment fixes the type that find returns, so an ID whose view has a different type
     * fails here with ClassCastException rather than when the screen uses the field.
     */
    private XvxFragmentAboutBinding(ScrollView rootView) {
        this.rootView = rootView;
        tvVersion = find(rootView, R.id.tv_version);
        tvKfQq = find(rootView, R.id.tv_kf_qq);
        itemVip = find(rootView, R.id.item_vip);
        itemLogout = find(rootView, R.id.item_logout);
        itemGuider = find(rootView, R.id.item_guider);
        itemKfQq = find(rootView, R.id.item_kf_qq);
        itemKfWx = find(rootView, R.id.item_kf_wx);
        itemFeedBack = find(rootView, R.id.item_feed_back);
        itemUpdate = find(rootView, R.id.item_update);
        itemWarning = find(rootView, R.id.item_warning);
        itemCode = find(rootView, R.id.item_code);
        itemKfEmail = find(rootView, R.id.item_kf_email);
        itemPersonalInfoListTitle = find(rootView, R.id.item_personal_info_list_title);
        itemThirdInfoListTitle = find(rootView, R.id.item_third_info_list_title);
        itemCare = find(rootView, R.id.item_care);
        itemAgreementTitle = find(rootView, R.id.item_agreement_title);
        tvAppFilings = find(rootView, R.id.tv_app_filings);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * There is no null check here: a null root passes the cast and then fails on the first lookup
     * with a NullPointerException.
     */
    public static XvxFragmentAboutBinding bind(View rootView) {
        return new XvxFragmentAboutBinding((ScrollView) rootView);
    }

    /**
     * Returns the view typed as the caller's target; the error message gets the ID's name through
     * getResourceName, which needs the root's resources.
     */
    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
