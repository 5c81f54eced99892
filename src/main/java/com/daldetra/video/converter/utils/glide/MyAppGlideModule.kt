/*
 * Sets up the app's Glide instance: it sizes the disk cache, memory cache and bitmap pool, makes
 * RGB_565 the default decode format, and registers a loader that turns GlideVideoUrl models into
 * Bitmaps. Glide calls applyOptions while it builds itself and registerComponents while it fills
 * its registry, so every request whose model is a GlideVideoUrl goes through the video loader.
 */
package com.daldetra.video.converter.utils.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.daldetra.video.converter.utils.glide.videoThumb.GlideVideoModelLoader
import com.daldetra.video.converter.utils.glide.videoThumb.GlideVideoUrl

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val diskCacheSizeBytes = 1024 * 1024 * 150 // 150MB
        // This calculator only changes the memory cache screens, so only its memory cache size is
        // read from it.
        var calculator: MemorySizeCalculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(2f)
            .build()
        val defaultMemoryCacheSize = calculator.getMemoryCacheSize().toLong()
        // A second calculator sets the bitmap pool screens, and only its pool size is taken, so
        // the first calculator's setting has no effect on this one.
        calculator = MemorySizeCalculator.Builder(context)
            .setBitmapPoolScreens(3f)
            .build()
        val defaultBitmapPoolSize = calculator.getBitmapPoolSize().toLong()
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes.toLong()))
        builder.setMemoryCache(LruResourceCache(defaultMemoryCacheSize))
        builder.setBitmapPool(LruBitmapPool(defaultBitmapPoolSize))
        // lock() freezes these defaults, so requests build from them rather than changing them.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .lock()
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append adds this loader after the built-in ones, and it serves the custom GlideVideoUrl
        // model type.
        registry.append(
            GlideVideoUrl::class.java,
            Bitmap::class.java,
            GlideVideoModelLoader.GlideVideoModelLoaderFactory()
        )
        super.registerComponents(context, glide, registry)
    }

    /**
     * Returning false skips the manifest scan for GlideModule entries, so only the annotated
     * module is used.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
