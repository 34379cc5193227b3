// Stand-in for the HiPay SDK screen theme, which can't be reached here: three colour resource ids carried in a Bundle to the payment forwarding screen.
package com.hipay.fullservice.screen.model;

import android.os.Bundle;

public class CustomTheme {

    private final int colorPrimaryId;
    private final int colorPrimaryDarkId;
    private final int textColorPrimaryId;

    public CustomTheme(int colorPrimaryId, int colorPrimaryDarkId, int textColorPrimaryId) {
        this.colorPrimaryId = colorPrimaryId;
        this.colorPrimaryDarkId = colorPrimaryDarkId;
        this.textColorPrimaryId = textColorPrimaryId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("colorPrimaryId", colorPrimaryId);
        bundle.putInt("colorPrimaryDarkId", colorPrimaryDarkId);
        bundle.putInt("textColorPrimaryId", textColorPrimaryId);
        return bundle;
    }
}
