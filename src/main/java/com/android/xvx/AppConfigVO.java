/*
 * Serializable config bean holding the support QQ and WeChat IDs, several page URLs and a trial
 * count, filled from JSON. @Keep keeps the snake_case field names through code shrinking so JSON
 * mapping still finds them. getAppConfigByVIP parses a base config, then replaces it whole with
 * the VIP config when one parses. isPaySwitch is computed from the payment state and is never a
 * stored value.
 */
package com.android.xvx;

import androidx.annotation.Keep;

import com.ralvarex.imagerecovery.ConfigKeys;
import com.ralvarex.imagerecovery.JsonUtils2;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

@Keep
public class AppConfigVO implements Serializable {
    /**
     * Initial QQ that stays in place unless a value is set.
     */
    private String qq = "100000000";
    private String weixin;
    private String guider_url;
    private String user_list_url;
    /** 购买协议 */
    private String buy_agreement_url;
    /** 第三方信息列表 */
    private String third_list_url;
    /**
     * Starts at 3 when nothing sets it.
     */
    private int trial_count = 3;

    public String getThird_list_url() {
        return third_list_url;
    }

    public void setThird_list_url(String third_list_url) {
        this.third_list_url = third_list_url;
    }

    public String getBuy_agreement_url() {
        return buy_agreement_url;
    }

    public void setBuy_agreement_url(String buy_agreement_url) {
        this.buy_agreement_url = buy_agreement_url;
    }

    public String getUser_list_url() {
        return user_list_url;
    }

    public void setUser_list_url(String user_list_url) {
        this.user_list_url = user_list_url;
    }

    public String getGuider_url() {
        return guider_url;
    }

    public void setGuider_url(String guider_url) {
        this.guider_url = guider_url;
    }

    public int getTrial_count() {
        return trial_count;
    }

    public void setTrial_count(int trial_count) {
        this.trial_count = trial_count;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Not backed by a field; OrderBeanV2.hasPay() is asked again on every call.
     */
    public boolean isPaySwitch() {
        return OrderBeanV2.hasPay();
    }

    public static AppConfigVO getAppConfigByVIP() {
        // Base config comes from the JSON stored under the "AppConfigVO" key.
        AppConfigVO configVO = JsonUtils2.fromJson(ConfigKeys.getKey("AppConfigVO"), AppConfigVO.class);
        try {
            // The VIP config replaces the base object as a whole and does not merge fields; a null
            // VIP config, a null parse or an exception keeps the base config.
            ViPConfigVO vipConfig = ViPConfigVO.getAllViPConfig();
            if (vipConfig != null) {
                AppConfigVO vip_configVO = JsonUtils2.fromJson(vipConfig.getAppConfig(), AppConfigVO.class);
                if (vip_configVO != null) {
                    configVO = vip_configVO;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configVO;
    }
}
