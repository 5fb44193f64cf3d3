package com.brivatro.retailer.ui;

import android.os.Bundle;

import com.ht_locker.retailer.R;

public abstract class BaseThemedActivity extends f.i_2 {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is set after super.onCreate, so only views that subclasses inflate later get this
        // theme.
        setTheme(R.style.Base_Theme_BrivaTroRetailer);
    }
}
