package com.brivatro.retailer.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ht_locker.retailer.R;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 loads from_bottom_fab and any other kind to_bottom_fab. Each invoke() call loads a fresh
 * Animation instance.
 */
public final class AnimationProvider implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public AnimationProvider(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    private final Animation invoke$lambda$0(MainActivity mainActivity) {
        int i = MainActivity.$stable;
        return AnimationUtils.loadAnimation(mainActivity, R.anim.from_bottom_fab);
    }

    private final Animation invoke$lambda$1(MainActivity mainActivity) {
        int i = MainActivity.$stable;
        return AnimationUtils.loadAnimation(mainActivity, R.anim.to_bottom_fab);
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                return invoke$lambda$0(mainActivity);
            default:
                return invoke$lambda$1(mainActivity);
        }
    }
}
