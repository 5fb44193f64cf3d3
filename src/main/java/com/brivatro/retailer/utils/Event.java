/*
 * One-shot wrapper: the handled flag, once set, is never cleared.
 */
package com.brivatro.retailer.utils;

/**
 * A value posted to LiveData for one use: getContentIfNotHandled hands the content out once and
 * null after that, so a re-delivered value is skipped.
 */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Null content returns null on the first read too, so it cannot be told apart from an already
     * handled event.
     */
    public final T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
