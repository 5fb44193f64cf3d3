package com.brivatro.retailer.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Ticks once per second, counting down from the given total.
 */
public final class CheckEnachStatusCountdown extends CountDownTimer {
    public final CheckEnachStatusActivity activity;
    public final TextView timerView;

    public CheckEnachStatusCountdown(CheckEnachStatusActivity checkEnachStatusActivity, TextView textView, long j) {
        super(j, 1000);
        this.activity = checkEnachStatusActivity;
        this.timerView = textView;
    }

    @Override
    public void onFinish() {
        // The last tick may land above zero, so the display is forced to 00:00. timerFinished is
        // set before fetchStatus so that call sees it.
        this.timerView.setText("00:00");
        CheckEnachStatusActivity checkEnachStatusActivity = this.activity;
        checkEnachStatusActivity.timerFinished = true;
        checkEnachStatusActivity.fetchStatus();
    }

    @Override
    public void onTick(long j) {
        CheckEnachStatusActivity checkEnachStatusActivity = this.activity;
        checkEnachStatusActivity.remainingMillis = j;
        // Whole seconds are split into minutes and seconds, so 125000 ms shows "02:05".
        String str = String.format("%02d:%02d", new Object[]{Long.valueOf((j / ((long) 1000)) / 60), Long.valueOf((j / ((long) 1000)) % 60)});
        this.timerView.setText(str);
        // Re-check the status once after one minute and once after two minutes have elapsed
        long j2 = 180000 - j;
        // Elapsed time is measured from a fixed 180000 ms, so these checks line up only with a
        // three-minute start. The flags stop later ticks from checking again.
        if (!checkEnachStatusActivity.firstMinutePassed && j2 >= 60000) {
            checkEnachStatusActivity.firstMinutePassed = true;
            checkEnachStatusActivity.fetchStatus();
        }
        if (!checkEnachStatusActivity.secondMinutePassed && j2 >= 120000) {
            checkEnachStatusActivity.secondMinutePassed = true;
            checkEnachStatusActivity.fetchStatus();
        }
    }
}
