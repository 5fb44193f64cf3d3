package z7

/**
 * The outcome the Java and older Kotlin handlers read: [value] is the result itself or an [i_2]
 * holding the error. A view model posts `j_2(result.getOrElse { i_2(it) })`.
 */
class j_2<out T>(@JvmField val value: Any?) {
    fun d(): Any? = value

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? i_2)?.exception

        @JvmStatic
        fun a(value: Any?): Throwable? = exceptionOrNull(value)
    }
}

class i_2(@JvmField val exception: Throwable)

typealias Result<T> = j_2<T>

typealias Failure = i_2
