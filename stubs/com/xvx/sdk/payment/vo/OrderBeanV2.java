// Stand-in for the maker's payment SDK class OrderBeanV2: billing stand-in. It answers unpaid;
// only a test's own call to setPaidForTest may set it paid.
package com.xvx.sdk.payment.vo;

public class OrderBeanV2 {
    private static boolean sPaid;

    public static boolean hasPay() {
        return sPaid;
    }

    public static boolean hasViP() {
        return sPaid;
    }

    /** For tests only: sets the paid state that hasPay and hasViP answer. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }
}
