package z7;

/** The value the Java handlers return when they return nothing. */
public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
