package z7

/**
 * The outcome a view model posted (a kotlin Result, bare or as an Event's content) as the
 * handlers read it; null stays null.
 */
fun <T> j_2.Companion.of(posted: Any?): j_2<T>? =
    (posted as kotlin.Result<*>?)?.let { result -> j_2(result.exceptionOrNull()?.let { i_2(it) } ?: result.getOrNull()) }
