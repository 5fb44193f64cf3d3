/*
 * Supplies an Animation for MainActivity on demand: invoke picks a loader by kind and reads the
 * matching anim resource with the activity as its Context.
 */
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
    /**
     * Only 0 is handled specially, so 1, -1 or 7 all give to_bottom_fab.
     */
    public final int kind;
    public final MainActivity activity;

    public AnimationProvider(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * The activity serves as the Context that AnimationUtils reads the anim resource from.
     */
    private final Animation loadOpenAnimation(MainActivity mainActivity) {
        return AnimationUtils.loadAnimation(mainActivity, R.anim.from_bottom_fab);
    }

    private final Animation loadCloseAnimation(MainActivity mainActivity) {
        return AnimationUtils.loadAnimation(mainActivity, R.anim.to_bottom_fab);
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                return loadOpenAnimation(mainActivity);
            default:
                return loadCloseAnimation(mainActivity);
        }
    }
}
