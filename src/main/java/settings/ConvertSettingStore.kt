/*
 * Keeps the last conversion choices and the upgrade-prompt flag in one preference file, read and
 * written through the shared SharedPrefs instance, while the paid state comes from RatePrefs.
 * Getters fall back to defaults when a key was never written, so a first conversion sees mp4 for
 * the format and the localized "original" text for size, frame rate and bit rate.
 */
package settings

import android.content.Context
import com.daldetra.video.converter.R
import com.daldetra.video.converter.base.ConvertApplication
import com.daldetra.video.converter.utils.RatePrefs
import com.daldetra.video.converter.utils.SharedPrefs

/**
 * The conversion settings last chosen (format, size, frame rate, bit rate) and the paid state that
 * unlocks the pro values. Size, frame rate and bit rate start as "original".
 */
object ConvertSettingStore {
    private const val PREF_NAME = "fi_image_convert.pref"

    fun isVip(context: Context?): Boolean = RatePrefs.isGooglePay()

    /**
     * The upgrade prompt before a conversion shows to unpaid users until they turn it off.
     */
    fun needUpgrade(context: Context?): Boolean = !isVip(context) && read("convert_show_upgrade", true)

    /**
     * Writing false stops needUpgrade from returning true. Writing true brings the prompt back for
     * unpaid users, and paid users never get it either way.
     */
    fun setShowUpgradePrompt(context: Context?, show: Boolean) {
        SharedPrefs.getInstance().putBoolean(PREF_NAME, "convert_show_upgrade", show)
    }

    fun getForm(context: Context?): String? = read("convert_form", "mp4")

    fun getSize(context: Context?): String? = read("convert_size", original())

    fun getFrame(context: Context?): String? = read("convert_frame", original())

    fun getDps(context: Context?): String? = read("convert_dps", original())

    fun setForm(context: Context?, value: String) = write("convert_form", value)

    fun setSize(context: Context?, value: String) = write("convert_size", value)

    fun setFrame(context: Context?, value: String) = write("convert_frame", value)

    fun setDps(context: Context?, value: String) = write("convert_dps", value)

    /**
     * The resource is read on every call rather than cached, so the default follows the current
     * locale. A stored value equal to that text reads the same as a value never set.
     */
    private fun original() = ConvertApplication.appContext.getString(R.string.original_)

    private fun read(key: String, defaultValue: String): String? =
        SharedPrefs.getInstance().getString(PREF_NAME, key, defaultValue)

    /**
     * The two read overloads share the same file, and the default's type picks the string or the
     * boolean lookup.
     */
    private fun read(key: String, defaultValue: Boolean): Boolean =
        SharedPrefs.getInstance().getBoolean(PREF_NAME, key, defaultValue)

    private fun write(key: String, value: String) {
        SharedPrefs.getInstance().putString(PREF_NAME, key, value)
    }
}
