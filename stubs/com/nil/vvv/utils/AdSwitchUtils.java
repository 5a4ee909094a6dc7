// Stand-in for the maker's SDK class AdSwitchUtils: remote switch values. There is no remote
// config here, so every value stays null and callers fall back to their own defaults.
package com.nil.vvv.utils;

public class AdSwitchUtils {
    public enum Vs {
        kf_qq, kf_wx;

        /** The remote value of this switch; null while no remote config has set it. */
        public String value;
    }
}
