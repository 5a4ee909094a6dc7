// Stand-in for the maker's payment SDK personal-data (account) screen: no account service here.
package com.xvx.sdk.payment;

public class PersonalDataActivity extends NoServiceActivity {
    public PersonalDataActivity() {
        super("个人信息", "账号服务在此不可用，没有可显示的账号信息。");
    }
}
