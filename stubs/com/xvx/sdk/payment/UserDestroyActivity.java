// Stand-in for the maker's payment SDK account-deletion screen: no account service here, so
// there is no account to delete.
package com.xvx.sdk.payment;

public class UserDestroyActivity extends NoServiceActivity {
    public UserDestroyActivity() {
        super("注销账号", "账号服务在此不可用，没有可注销的账号。");
    }
}
