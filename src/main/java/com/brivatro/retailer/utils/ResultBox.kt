/*
 * Flattens a kotlin Result into one field for Java callers: a success's value, or a Failure around
 * its error.
 */
package com.brivatro.retailer.utils

/**
 * The outcome the Java and older Kotlin handlers read: [value] is the result itself or a [Failure]
 * holding the error. A view model posts `ResultBox(result.getOrElse { ResultBox.Failure(it) })`.
 */
class ResultBox<out T>(@JvmField val value: Any?) {
    class Failure(@JvmField val exception: Throwable)

    companion object {
        /**
         * Example: Result.failure(e) gives a box whose value is Failure(e), and exceptionOrNull on
         * that value returns e; Result.success(5) gives value 5, and exceptionOrNull returns null.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? Failure)?.exception

        /**
         * The outcome a view model posted (a kotlin Result, bare or as an Event's content) as the
         * handlers read it; null stays null.
         */
        fun <T> of(posted: Any?): ResultBox<T>? =
            (posted as kotlin.Result<*>?)?.let { result -> ResultBox(result.exceptionOrNull()?.let { Failure(it) } ?: result.getOrNull()) }
    }
}
