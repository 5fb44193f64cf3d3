package c3;

/**
 * A value posted to LiveData for one use: every accessor hands the content out once and null
 * after that, so a re-delivered value is skipped.
 */
public class b_2<T> {
    private final T content;
    private boolean handled;

    public b_2(T content) {
        this.content = content;
    }

    public final T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public final T contentIfNotHandled() {
        return getContentIfNotHandled();
    }

    public final T getContent() {
        return getContentIfNotHandled();
    }

    public final T getValue() {
        return getContentIfNotHandled();
    }

    public final T a() {
        return getContentIfNotHandled();
    }
}
