package com.bumptech.glide

import java.io.InputStream
import java.io.OutputStream

/** Stream helpers of the screens. */
object f_2 {
    /** Copies everything from [input] to [output]. */
    @JvmStatic
    fun n(input: InputStream, output: OutputStream) {
        input.copyTo(output)
    }
}
