/*
 * A bottom dialog that shows the choices for one conversion setting (format, bitrate, resolution
 * or frame rate) as a grid of tappable items. onCreateDialog sets the title, fills a full list and
 * a free list from string-array resources, picks the starting selection by matching defaultSet,
 * and lays out the grid. The adapter shows the full list and marks an item locked by checking the
 * free list or the paid flag. Tapping an unlocked item hands its text to listener; tapping a
 * locked one calls onConfirm and closes the dialog.
 */
package com.zhihu.matisse.bottomdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.clickAlphaWithTrigger
import com.zhihu.matisse.extension.setupGridLayout
import com.zhihu.matisse.ui.ConvertSettingView

/**
 * 通用转换设置下拉菜单，分辨率，媒体格式，画面帧率
 */
class CommonConvertSettingDialog(
    private val type: ConvertSettingView.DialogType,
    private val videoType: String,
    private val defaultSet: String,
    private val useDefaultFrame: Boolean,
    private val isPaid: Boolean,
    private val onConfirm: (() -> Unit)?,
) : BaseBottomDialog() {

    /**
     * Created lazily and reads proOptions and freeOptions from the dialog, so both lists must be
     * loaded before it is asked for its item count.
     */
    private val adapter by lazy { CommonConvertAdapter() }
    /**
     * Position in proOptions drawn as selected; stays 0 when defaultSet matches no entry, so the
     * first item is highlighted.
     */
    private var selectedIndex = 0
    /**
     * Gets the text of a tapped unlocked option; the dialog is not dismissed on that path.
     */
    var listener: ((String) -> Unit)? = null
    /**
     * proOptions is the list actually shown, while freeOptions only decides locking for FORM and
     * SIZE.
     */
    private var proOptions = mutableListOf<String>()
    private var freeOptions = mutableListOf<String>()

    /**
     * Passing true fills proOptions with the full array and false fills freeOptions; for paid
     * users the free pass also loads the full array, so nothing ends up missing from it. FRAME and
     * DPS ignore the flag and load the same array both times.
     */
    fun loadOptions(proOptions: Boolean) {
        val list = mutableListOf<String>()

        val arrayId = when (type) {
            ConvertSettingView.DialogType.FORM -> {
                if (proOptions) R.array.convert_form_list else {
                    if (isPaid) {
                        R.array.convert_form_list
                    } else {
                        R.array.convert_form_list_free
                    }
                }
            }

            ConvertSettingView.DialogType.SIZE -> {
                if (proOptions) R.array.convert_size_list_default else {
                    if (isPaid) {
                        R.array.convert_size_list_default
                    } else {
                        R.array.convert_size_list_free
                    }
                }
            }

            ConvertSettingView.DialogType.FRAME -> {
                if (useDefaultFrame) R.array.convert_frame_list_default else R.array.convert_frame_list_mpeg
            }

            ConvertSettingView.DialogType.DPS -> {
                when (videoType) {
                    "mpeg" -> R.array.convert_dps_list_mpeg
                    "wmv" -> R.array.convert_dps_list_wmv
                    "flv" -> R.array.convert_dps_list_flv
                    "mpg" -> R.array.convert_dps_list_mpg
                    "vob" -> R.array.convert_dps_list_vob
                    else -> R.array.convert_dps_list_default
                }
            }
        }

        // Without a context the list stays empty, so the target list is cleared to empty; null
        // entries in the typed array are dropped.
        context?.resources?.obtainTypedArray(arrayId)?.let {
            list.addAll((0 until it.length()).mapNotNull { index -> it.getString(index) })

            // Non-FORM lists get the original entry at index 0, so a three-entry size array yields
            // four options.
            if (type != ConvertSettingView.DialogType.FORM) {
                list.add(0, context?.resources?.getString(R.string.original_) ?: "")
            }
        }

        if (proOptions) {
            this.proOptions.clear()
            this.proOptions.addAll(list)
        } else {
            this.freeOptions.clear()
            this.freeOptions.addAll(list)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_common_convert_setting, null)
        view.findViewById<TextView>(R.id.id_common_dialog_title).text = when (type) {
            ConvertSettingView.DialogType.FORM -> view.context.getString(R.string.convert_setting_form)
            ConvertSettingView.DialogType.DPS -> view.context.getString(R.string.convert_setting_bps) + " (kbps)"
            ConvertSettingView.DialogType.SIZE -> view.context.getString(R.string.convert_setting_size)
            ConvertSettingView.DialogType.FRAME -> view.context.getString(R.string.convert_setting_frame)
        }

        // Both lists must be filled before the defaultSet scan and before adapter.itemCount is
        // read for the grid layout below.
        loadOptions(true)
        loadOptions(false)

        // Only proOptions is scanned, and if defaultSet occurs more than once the last match wins.
        proOptions.forEachIndexed { index, s ->
            if (s == defaultSet) {
                selectedIndex = index
            }
        }

        val paddingStart = view.context.resources.getDimension(R.dimen.px2dp_12)
        val rvContent = view.findViewById<RecyclerView>(R.id.id_common_dialog_content)
        rvContent.adapter = adapter
        // Item spacing is px2dp_8 in landscape and px2dp_4 otherwise, and the returned value feeds
        // the title padding.
        val padding = rvContent.setupGridLayout(
            rvContent.context.resources.getDimension(R.dimen.px2dp_104),
            if (rvContent.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) rvContent.context.resources.getDimension(R.dimen.px2dp_8) else rvContent.context.resources.getDimension(R.dimen.px2dp_4),
            adapter.itemCount,
            true,
            rvContent.context.resources.getDimension(R.dimen.px2dp_12)
        )
        // The title's start padding adds the grid padding, already in pixels, to px2dp_12, so the
        // title lines up with the grid's first column.
        val paddingValue = paddingStart + padding
        view.findViewById<TextView>(R.id.id_common_dialog_title).setPadding(paddingValue.toInt(), 0, 0, 0)

        return createDialog(view)
    }

    inner class CommonConvertAdapter : RecyclerView.Adapter<CommonConvertAdapter.CommonConvertVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonConvertVH {
            return CommonConvertVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_common_convert_setting, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CommonConvertVH, pos: Int) {
            val itemView = holder.itemView
            val realPosition = holder.adapterPosition
            // A position outside proOptions binds nothing and leaves the view as it was.
            proOptions.elementAtOrNull(realPosition)?.let { text ->
                val isLocked = isLocked(text)
                // Paid users see plain selected or unselected backgrounds; for others, locked
                // items get the pro selected or unselected drawables.
                itemView.background = if (isPaid) {
                    itemView.context?.getDrawable(if (selectedIndex == pos) R.drawable.bg_button_green_4_conner else R.drawable.bg_button_common)
                } else {
                    itemView.context?.getDrawable(if (selectedIndex == pos) (if (isLocked) R.drawable.ic_btn_pro_select else  R.drawable.setting_item_bg) else (if (isLocked) R.drawable.ic_btn_pro_unselect else R.drawable.bg_button_common))
                }

                val textView = itemView.findViewById<TextView>(R.id.item_common_convert_text)
                textView.text = text
                // White text on the selected item, theme green on the rest.
                textView.setTextColor(if (selectedIndex == pos) {
                    Color.WHITE
                } else {
                    ContextCompat.getColor(textView.context, R.color.zhihu_theme_green)
                })

                // The click uses realPosition captured at bind time; the >= 0 check skips a holder
                // with no adapter position (-1).
                itemView.clickAlphaWithTrigger {
                    selectedIndex = realPosition
                    if (selectedIndex >= 0) {
                        // Locked options call onConfirm and close the dialog
                        if (isLocked(text)) {
                            onConfirm?.invoke()
                            dismissAllowingStateLoss()
                        } else {
                            listener?.invoke(text)
                        }
                    }
                }
            }
        }

        /**
         * The original entry is never locked. FORM and SIZE options are locked unless they also
         * appear in freeOptions, while FRAME and DPS options are locked exactly when the user has
         * not paid. For example, an unpaid user's size option that is in the full array but not
         * the free array is locked.
         */
        private fun isLocked(text: String): Boolean {
            if (TextUtils.equals(text, getString(R.string.original_))) {
                return false
            }
            var isLocked = true
            isLocked = when (type) {
                ConvertSettingView.DialogType.FORM,
                ConvertSettingView.DialogType.SIZE -> {
                    var tmpLocked = isLocked
                    freeOptions.forEach {
                        if (TextUtils.equals(it, text)) {
                            tmpLocked = false
                        }
                    }
                    tmpLocked
                }
                else -> !isPaid
            }

            return isLocked
        }

        /**
         * Only proOptions are shown, so a freeOptions entry absent from proOptions never appears.
         */
        override fun getItemCount(): Int {
            return proOptions.size
        }

        inner class CommonConvertVH(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
