/*
 * A bottom panel for picking the output format, size, frame rate and bitrate of a conversion,
 * which then hands those choices to convertCallback. Each setting row opens a
 * CommonConvertSettingDialog. The chosen value is saved to ConvertSettingStore and written into
 * the row's TextView, and submitConvert later reads those TextViews. onAttachedToWindow wires
 * every click and loads the stored values into the rows. Choosing a format calls resetOptionsFor,
 * which reverts frame rate and bitrate to the "original" entry when the new format's lists lack
 * the current value. The menu button toggles expanded, and animatePanel slides the panel and its
 * shadow in or out.
 */
package com.zhihu.matisse.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.zhihu.matisse.R
import com.zhihu.matisse.bottomdialog.CommonConvertSettingDialog
import com.zhihu.matisse.extension.getColorCompat
import com.zhihu.matisse.extension.getStringById
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import settings.ConvertSettingStore
import utils.PanelAnimUtils
import views.setViewBackground

@SuppressLint("SetTextI18n")
class ConvertSettingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Read only when a setting dialog is about to be shown; while it is null, tapping a row still
     * builds the dialog but never shows it.
     */
    var mFragmentManager: FragmentManager? = null
    /**
     * Receives the format text, the size from getSizeList, and the frame rate and bitrate as Ints,
     * where -1 stands for the original value.
     */
    var convertCallback: ((form: String, size: List<Int>, framerate: Int, bps: Int) -> Unit)? = null
    /**
     * Invoked from the two info views and from a positive upgrade result, and also passed into
     * each setting dialog.
     */
    var callGooglePay: (() -> Unit)? = null
    /**
     * Decides whether the upgrade check is skipped, whether the info views show and the convert
     * button's bottom margin; it should be set before attaching, since visibility is first
     * computed in onAttachedToWindow.
     */
    var isVip = false

    /**
     * DPS is the bitrate row: it maps to the bps views and to ConvertSettingStore.setDps/getDps.
     */
    enum class DialogType { FORM, SIZE, FRAME, DPS }

    private var settingDialog: CommonConvertSettingDialog? = null
    /**
     * True while the settings panel is open; the menu button flips it and a shadow tap clears it.
     */
    private var expanded = false

    init {
        View.inflate(context, R.layout.bottom_convert_setting, this)
    }

    /**
     * Splits the size text on "x", so "1280x720" gives [1280, 720]; text that does not split into
     * exactly two parts gives [-1, -1], and empty text gives an empty list.
     */
    private fun getSizeList(): List<Int> {
        val size = ArrayList<Int>()
        (findViewById<TextView>(R.id.id_convert_setting_size_content)).text.toString().let {
            if (!TextUtils.isEmpty(it)) {
                val list = it.split("x")
                if (list.isNotEmpty() && list.size == 2) {
                    size.add(list[0].toInt())
                    size.add(list[1].toInt())
                } else {
                    size.add(-1)
                    size.add(-1)
                }
            }
        }
        return size.toList()
    }

    @SuppressLint("InflateParams")
    private fun showSettingDialog(type: DialogType, view: TextView) {
        val form = (findViewById<TextView>(R.id.id_convert_setting_form_content)).text.toString()
        val optionList : String?
        var isVideo: Boolean
        // The flag passed as isVideo is true for the format row; for the other rows it is false
        // only for one format each: 3gp for size, mpeg for frame rate and h263 for bitrate.
        when (type) {
            DialogType.FORM -> {
                optionList = ConvertSettingStore.getForm(context)
                isVideo = true
            }
            DialogType.SIZE -> {
                optionList = ConvertSettingStore.getSize(context)
                isVideo = form != "3gp"
            }
            DialogType.FRAME -> {
                optionList = ConvertSettingStore.getFrame(context)
                isVideo = form != "mpeg"
            }
            DialogType.DPS -> {
                optionList = ConvertSettingStore.getDps(context)
                isVideo = form != "h263"
            }
        }
        // When the store has no option list for this type, the row's current text is passed in its
        // place.
        CommonConvertSettingDialog(
            type,
            form,
            optionList ?: view.text.toString(),
            isVideo,
            isVip,
            callGooglePay
        ).apply {
            // The chosen string is saved first, then shown in the row; a format choice also
            // relabels the convert button and then checks the other rows against the new format.
            listener = {
                when (type) {
                    DialogType.FORM -> {
                        (findViewById<TextView>(R.id.button_convert)).text = getString(R.string.convert_done, it)
                        ConvertSettingStore.setForm(context, it)
                    }
                    DialogType.SIZE -> {
                        ConvertSettingStore.setSize(context, it)
                    }
                    DialogType.FRAME -> {
                        ConvertSettingStore.setFrame(context, it)
                    }
                    DialogType.DPS -> {
                        ConvertSettingStore.setDps(context, it)
                    }
                }
                view.text = it
                if (type == DialogType.FORM) resetOptionsFor(it)
                this.dismissAllowingStateLoss()
            }
        }.apply {
            // The dialog is kept in settingDialog even when no fragment manager was set and it was
            // never shown.
            this@ConvertSettingView.mFragmentManager?.let { showDialog(it) }
        }.also {
            settingDialog = it
        }
    }

    // Falls back to the original value for frame rate and bitrate when the new format does not offer the current ones.
    private fun resetOptionsFor(form: String) {
        // The current values are read before the lists are built, so they can be checked against
        // the new format's lists below.
        val nowBps = (findViewById<TextView>(R.id.id_convert_setting_bps_content)).text.toString()
        val nowFrame = (findViewById<TextView>(R.id.id_convert_setting_frame_content)).text.toString()

        val dpsList = ArrayList<String>()
        val frameList = ArrayList<String>()
        val original: String = context?.resources?.getString(R.string.original_) ?: ""

        // Only mpeg has its own frame-rate array; every other format uses the default list.
        val frameSrc = when (form) {
            "mpeg" -> R.array.convert_frame_list_mpeg
            else -> R.array.convert_frame_list_default
        }
        context?.resources?.obtainTypedArray(frameSrc)?.let { arr ->
            for (i in 0 until arr.length()) {
                arr.getString(i)?.let { frameList.add(it) }
            }
            arr.recycle()
            // The original label goes in at index 0, so a row that already shows it always counts
            // as valid and is left alone.
            frameList.add(0, original)
        }

        // mpg, vob, flv, wmv and mpeg each have their own bitrate array; any other format falls
        // back to the default one.
        val src = when (form) {
            "mpg" -> R.array.convert_dps_list_mpg
            "vob" -> R.array.convert_dps_list_vob
            "flv" -> R.array.convert_dps_list_flv
            "wmv" -> R.array.convert_dps_list_wmv
            "mpeg" -> R.array.convert_dps_list_mpeg
            else -> R.array.convert_dps_list_default

        }
        context?.resources?.obtainTypedArray(src)?.let { arr ->
            for (i in 0 until arr.length()) {
                arr.getString(i)?.let { dpsList.add(it) }
            }
            arr.recycle()
            dpsList.add(0, original)
        }

        // For example, switching to flv while the bitrate row holds a value missing from the flv
        // array resets both the row and the store to the original label.
        if (!dpsList.contains(nowBps)) {
            findViewById<TextView>(R.id.id_convert_setting_bps_content).text = original
            ConvertSettingStore.setDps(context, original)
        }

        if (!frameList.contains(nowFrame)) {
            findViewById<TextView>(R.id.id_convert_setting_frame_content).text = original
            ConvertSettingStore.setFrame(context, original)
        }
    }

    /**
     * A shadow tap only ever collapses the panel; it never opens it.
     */
    private fun onShadowClicked() {
        expanded = false
        animatePanel()
    }

    /**
     * The shadow and panel animate at once, while the convert button layout's background changes
     * 300 ms later through postDelayed.
     */
    private fun animatePanel() {
        if (expanded) {
            PanelAnimUtils.showShadow(findViewById<FrameLayout>(R.id.convert_setting_shadow))
            PanelAnimUtils.showPanel(findViewById<View>(R.id.convert_setting_view))
            postDelayed({ showButtonLayoutBg() }, 300)
        } else {
            PanelAnimUtils.hideShadow(findViewById<FrameLayout>(R.id.convert_setting_shadow))
            PanelAnimUtils.hidePanel(findViewById<View>(R.id.convert_setting_view))
            postDelayed({ hideButtonLayoutBg() }, 300)
        }
    }

    /**
     * Gives the convert button layout the dialog background color while the panel is open.
     */
    private fun showButtonLayoutBg() {
        findViewById<ConstraintLayout>(R.id.button_convert_layout).setViewBackground(
            context.getColorCompat(R.color.dialog_bg)
        )
    }

    /**
     * Passes 0 in place of the dialog color once the panel collapses.
     */
    private fun hideButtonLayoutBg() {
        findViewById<ConstraintLayout>(R.id.button_convert_layout).setViewBackground(0)
    }

    @SuppressLint("SetTextI18n")
    fun submitConvert() {
        val original = getStringById(R.string.original_)
        val frameRate = (findViewById<TextView>(R.id.id_convert_setting_frame_content)).text.toString()
        val bps = (findViewById<TextView>(R.id.id_convert_setting_bps_content)).text.toString()
        convertCallback?.invoke(
            (findViewById<TextView>(R.id.id_convert_setting_form_content)).text.toString(),
            getSizeList(),
            if (TextUtils.equals(frameRate, original)) -1 else frameRate.toInt(),
            if (TextUtils.equals(bps, original)) -1 else bps.toInt()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The handler finds the tapped view by comparing it with the same findViewById lookups
        // that are passed below as the click targets.
        context.setViewsClickAlphaWithTrigger<View>(
            { v ->
                when (v) {
                    findViewById<TextView>(R.id.button_convert) -> {
                        // VIP users convert at once; others convert directly unless needUpgrade
                        // says to show the upgrade prompt first.
                        if (isVip) {
                            submitConvert()
                        } else {
                            if (ConvertSettingStore.needUpgrade(context)) {
                                // The context is cast to AppCompatActivity here to reach its
                                // supportFragmentManager.
                                UpgradeDialogFragment.show(
                                    (context as AppCompatActivity).supportFragmentManager,
                                    R.string.upgrade_prompt_title,
                                    R.string.upgrade_prompt_convert_subtitle,
                                    R.drawable.ic_pic_convert_clean_watermark,
                                    R.string.upgrade_prompt_pos,
                                    R.string.upgrade_prompt_neg,
                                    UpgradeDialogFragment.UpgradeType.Convert.name
                                ) { result ->
                                    if (result == 1) {
                                        // A result of 1 starts the purchase flow; any other result
                                        // still runs the conversion.
                                        callGooglePay?.invoke()
                                    } else {
                                        submitConvert()
                                    }
                                }
                            } else {
                                submitConvert()
                            }
                        }
                    }
                    findViewById<ImageView>(R.id.button_convert_menu) -> {
                        // Each menu tap flips the panel between open and closed.
                        expanded = !expanded
                        animatePanel()
                    }
                    findViewById<RelativeLayout>(R.id.id_convert_setting_form) -> {
                        showSettingDialog(
                            DialogType.FORM,
                            (findViewById<TextView>(R.id.id_convert_setting_form_content))
                        )
                    }
                    findViewById<RelativeLayout>(R.id.id_convert_setting_size) -> {
                        showSettingDialog(
                            DialogType.SIZE,
                            (findViewById<TextView>(R.id.id_convert_setting_size_content))
                        )
                    }
                    findViewById<RelativeLayout>(R.id.id_convert_setting_frame) -> {
                        showSettingDialog(
                            DialogType.FRAME,
                            (findViewById<TextView>(R.id.id_convert_setting_frame_content))
                        )
                    }
                    findViewById<RelativeLayout>(R.id.id_convert_setting_bps) -> {
                        showSettingDialog(
                            DialogType.DPS,
                            (findViewById<TextView>(R.id.id_convert_setting_bps_content))
                        )
                    }
                    // The info text and its icon share one branch and both start the purchase
                    // flow.
                    findViewById<TextView>(R.id.convert_info),
                    findViewById<ImageView>(R.id.convert_info_iv) -> {
                        callGooglePay?.invoke()
                    }
                }
            },
            findViewById<TextView>(R.id.button_convert),
            findViewById<ImageView>(R.id.button_convert_menu),
            findViewById<RelativeLayout>(R.id.id_convert_setting_form),
            findViewById<RelativeLayout>(R.id.id_convert_setting_size),
            findViewById<RelativeLayout>(R.id.id_convert_setting_frame),
            findViewById<RelativeLayout>(R.id.id_convert_setting_bps),
            findViewById<TextView>(R.id.convert_info),
            findViewById<ImageView>(R.id.convert_info_iv)
        )

        (findViewById<TextView>(R.id.id_convert_setting_form_content)).text = ConvertSettingStore.getForm(context)
        (findViewById<TextView>(
            R.id.id_convert_setting_size_content
        )).text = ConvertSettingStore.getSize(context)

        (findViewById<TextView>(
            R.id.id_convert_setting_frame_content
        )).text = ConvertSettingStore.getFrame(context)

        (findViewById<TextView>(
            R.id.id_convert_setting_bps_content
        )).text = ConvertSettingStore.getDps(context)

        (findViewById<TextView>(R.id.button_convert)).text = context?.getString(
            R.string.convert_done,
            ConvertSettingStore.getForm(context)
        )
        // Tapping the shadow outside the panel collapses it through onShadowClicked.
        findViewById<FrameLayout>(R.id.convert_setting_shadow).setOnClickListener {
            onShadowClicked()
        }

        // Both info views are gone for VIP users and visible otherwise.
        findViewById<ImageView>(R.id.convert_info_iv).visibility = if (isVip) GONE else VISIBLE
        findViewById<TextView>(R.id.convert_info).visibility = if (!isVip) VISIBLE else GONE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Visibility is computed again on every layout, so a change to isVip after attaching shows
        // up on the next layout pass.
        findViewById<ImageView>(R.id.convert_info_iv).visibility = if (isVip) GONE else VISIBLE
        findViewById<TextView>(R.id.convert_info).visibility = if (!isVip) VISIBLE else GONE

        val view = findViewById<TextView>(R.id.button_convert)
        val params = (view.layoutParams as ConstraintLayout.LayoutParams)
        // The convert button's bottom margin is px2dp_20 for VIP users and px2dp_58 otherwise,
        // converted to whole pixels.
        params.bottomMargin = (if (isVip) view.context.resources.getDimension(R.dimen.px2dp_20) else view.context.resources.getDimension(R.dimen.px2dp_58)).toInt()
        view.layoutParams = params

        // The layout params are changed before super.onLayout so that this pass places children
        // using them.
        super.onLayout(changed, l, t, r, b)
    }
}
