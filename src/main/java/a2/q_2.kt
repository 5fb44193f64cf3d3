package a2

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The disk cache strategy the device images load with. */
object q_2 {
    @JvmField
    val c: DiskCacheStrategy = DiskCacheStrategy.NONE
}
