// Stand-in for the maker's payment SDK class ViPConfigVO: there is no VIP config service here, so
// getAllViPConfig answers null unless a test stored a config with setAllViPConfigForTest.
package com.xvx.sdk.payment.vo;

public class ViPConfigVO {
    private static ViPConfigVO sConfig;

    /** The app config as a JSON string. */
    private final String appConfig;

    public ViPConfigVO(String appConfig) {
        this.appConfig = appConfig;
    }

    public static ViPConfigVO getAllViPConfig() {
        return sConfig;
    }

    /** For tests only: stores the config that getAllViPConfig answers (null clears it). */
    public static void setAllViPConfigForTest(ViPConfigVO config) {
        sConfig = config;
    }

    public String getAppConfig() {
        return appConfig;
    }
}
