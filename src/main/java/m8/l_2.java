package m8;

/** A one-argument callback (an observer's handler). */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
