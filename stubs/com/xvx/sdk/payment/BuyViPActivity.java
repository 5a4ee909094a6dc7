// Stand-in for the maker's payment SDK buy-VIP screen: nothing can be bought here.
package com.xvx.sdk.payment;

public class BuyViPActivity extends NoServiceActivity {
    public BuyViPActivity() {
        super("开通会员", "购买服务在此不可用，无法购买会员。");
    }
}
