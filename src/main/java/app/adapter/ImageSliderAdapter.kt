package app.adapter

import java.util.LinkedList

/**
 * images is kept exactly as given, and c() reports its size.
 */
class ImageSliderAdapter(private val images: List<Int>) : j7.o_2() {

    init {
        b = LinkedList()
    }

    override fun c(): Int = images.size
}
