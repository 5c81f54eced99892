/*
 * Links GlideVideoUrl models to GlideVideoFether. The factory registered in MyAppGlideModule
 * builds a loader that accepts every model and wraps each one in a new fetcher.
 */
package com.daldetra.video.converter.utils.glide.videoThumb

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class GlideVideoModelLoader : ModelLoader<GlideVideoUrl, Bitmap> {
    override fun buildLoadData(
        model: GlideVideoUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The model also serves as the cache key, so its equals and updateDiskCacheKey decide
        // reuse. The width, height and options passed here are ignored.
        return ModelLoader.LoadData(model, GlideVideoFether(model))
    }

    override fun handles(model: GlideVideoUrl): Boolean {
        return true
    }

    class GlideVideoModelLoaderFactory : ModelLoaderFactory<GlideVideoUrl, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideVideoUrl, Bitmap> {
            return GlideVideoModelLoader()
        }

        /**
         * Nothing needs releasing, because each build returns a new loader that holds no state.
         */
        override fun teardown() {}
    }
}
