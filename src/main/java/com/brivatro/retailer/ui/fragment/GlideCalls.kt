package com.brivatro.retailer.ui.fragment

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Glide's request steps as the screens call them: q() skips the memory cache, d() sets the disk cache. */
fun <T> RequestBuilder<T>.q(): RequestBuilder<T> = skipMemoryCache(true)

fun <T> RequestBuilder<T>.d(strategy: DiskCacheStrategy): RequestBuilder<T> = diskCacheStrategy(strategy)
