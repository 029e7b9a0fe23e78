package vip;

import androidx.annotation.VisibleForTesting;

/**
 * Stand-in for the billing service (not rebuilt here): the user is never VIP. Only a test's own
 * call may say otherwise.
 */
public final class VipManager {
    private static boolean vip;

    private VipManager() {
    }

    public static boolean isVip() {
        return vip;
    }

    @VisibleForTesting
    public static void setVipForTest(boolean isVip) {
        vip = isVip;
    }
}
