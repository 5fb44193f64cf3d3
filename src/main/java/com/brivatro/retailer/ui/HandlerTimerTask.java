/*
 * Connects a java.util.Timer to a Handler: each time the task fires on the timer's thread, it
 * posts the task so that it runs on the Handler's looper thread.
 */
package com.brivatro.retailer.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask {
    public final Handler handler;
    public final DeferredRunnable task;

    public HandlerTimerTask(Handler handler2, DeferredRunnable switchRunnable) {
        this.handler = handler2;
        this.task = switchRunnable;
    }

    @Override
    public void run() {
        this.handler.post(this.task);
    }
}
