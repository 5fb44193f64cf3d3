package a

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object a_2 {
    fun t(type: String): MediaType = type.toMediaType()
}
