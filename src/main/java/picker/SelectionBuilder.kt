/*
 * Collects picker options as extras on one Intent for MatisseActivity and starts it for a result,
 * with each option returning the builder for chaining. Options the picker does not read return
 * this and leave the Intent untouched. forResult adds the convert type, the direct flag and the
 * given files, then starts the picker, so it has to be the last call.
 */
package picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import capture.CaptureStrategy
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.ui.MatisseActivity

/**
 * Sets up the picker and opens it for a result.
 */
class SelectionBuilder private constructor(private val activity: Activity) {
    /**
     * The Intent is built once with the calling activity, so every option call adds to the same
     * Intent.
     */
    private val intent = Intent(activity, MatisseActivity::class.java)

    fun choose(mimeTypes: Set<MimeType>) = apply {
        // Each type is stored by its toString, the MIME string the picker sends as query
        // arguments.
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, ArrayList(mimeTypes.map { it.toString() }))
    }

    /** Selected videos show their selection order. */
    fun countable(countable: Boolean) = apply { intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, countable) }

    /** The picker lists videos only, so it always shows a single media type. */
    fun showSingleMediaType(single: Boolean) = this

    /**
     * Without this call, the picker falls back to 1.
     */
    fun maxSelectable(max: Int) = apply { intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, max) }

    /**
     * The picker records nothing itself: its camera way hands the recording back to the app, which
     * saves it through the app's FileProvider.
     */
    fun capture(enable: Boolean) = this

    /**
     * The strategy is accepted but not stored.
     */
    fun captureStrategy(strategy: CaptureStrategy) = this

    /** The picker's screen orientation, an ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves it free. */
    fun restrictOrientation(orientation: Int) = apply { intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation) }

    /** Thumbnails are drawn at this share of a grid cell. */
    fun thumbnailScale(scale: Float) = apply { intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, scale) }

    /** The width in pixels that grid cells aim at. */
    fun gridExpectedSize(size: Int) = apply { intent.putExtra(MatisseActivity.EXTRA_GRID_SIZE, size) }

    /**
     * Opens the picker converting to type; with isWebmEx, the given files are taken as already
     * chosen and the picker goes straight to the output settings.
     */
    fun forResult(requestCode: Int, type: MatisseActivity.ConvertType, isWebmEx: Boolean, sources: ArrayList<Uri>?, filePaths: ArrayList<String?>?) {
        // The type is sent by constant name so the picker can read it back with valueOf.
        intent.putExtra(MatisseActivity.EXTRA_CONVERT_TYPE, type.name)
        intent.putExtra(MatisseActivity.EXTRA_DIRECT, isWebmEx)
        // Null lists are left out, and the picker then keeps its empty defaults.
        sources?.let { intent.putParcelableArrayListExtra(MatisseActivity.EXTRA_SOURCES, it) }
        filePaths?.let { intent.putStringArrayListExtra(MatisseActivity.EXTRA_PATHS, it) }
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        /**
         * This is the only way to build one, and it is tied to the activity that receives the
         * result.
         */
        fun from(activity: Activity) = SelectionBuilder(activity)
    }
}
