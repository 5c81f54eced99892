/*
 * Lists the option names for one conversion setting in a RecyclerView, marks the chosen one and
 * locks paid options for non-VIP users. updateFormats must run first. It loads two string arrays
 * from resources: a free list and a full display list. Which arrays it loads depends on the
 * setting type, VIP status, frameSetting and the current video type, and then it redraws. Binding
 * shows a check mark for the selected name, or a PRO icon for non-VIP names missing from the free
 * list. Clicks send the name to itemClickListener, or call upgradeAction when the option is
 * locked.
 */
package com.zhihu.matisse.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.clickAlphaWithTrigger
import com.zhihu.matisse.ui.MatisseActivity
import settings.ConvertSettingStore

class FormatAdapter(private val context: Context) : RecyclerView.Adapter<FormatAdapter.ViewHolder>() {
    var itemClickListener: ((String?) -> Unit)? = null
    var upgradeAction: (() -> Unit)? = null
    /**
     * Names shown in the list, in display order; the item count comes from this list.
     */
    private val formatNames = mutableListOf<String>()
    /**
     * Names a non-VIP user may pick. Binding and clicks check membership here only when isVip is
     * false.
     */
    private val freeFormats = mutableListOf<String>()
    /**
     * Read once, on first access. A later change in VIP status is not seen by this adapter
     * instance.
     */
    val isVip by lazy { ConvertSettingStore.isVip(context) }
    /**
     * Empty until updateFormats sets it, so nothing shows as selected before then.
     */
    private var selectedFormat: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent, so the inflater does not apply the layout size attributes of
        // the item's root.
        val view = View.inflate(parent.context, R.layout.item_format, null)
        return ViewHolder(view)
    }
    override fun getItemCount(): Int = formatNames.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into null, which leaves the text empty instead
        // of throwing.
        holder.nameView.text = formatNames.getOrNull(position)

        when {
            isVip -> { // VIP 用户
                // Compares the nullable name with Kotlin's equals, so a null name never matches.
                if (formatNames.getOrNull(position).equals(selectedFormat)) {
                    // 选中
                    holder.chooseView.setImageDrawable(context.getDrawable(R.drawable.ic_foramt_select))
                } else {
                    holder.chooseView.setImageDrawable(null)
                }
            }
            !isVip -> { // 非 VIP
                // 非付费
                if (freeFormats.contains(formatNames.getOrNull(position))) {
                    if (formatNames.getOrNull(position).equals(selectedFormat)) {
                        // 选中
                        holder.chooseView.setImageDrawable(context.getDrawable(R.drawable.ic_foramt_select))
                    } else {
                        holder.chooseView.setImageDrawable(null)
                    }
                } else {
                    // 显示 PRO 的图标
                    holder.chooseView.setImageDrawable(context.getDrawable(R.drawable.ic_format_pro))
                }
            }
        }

        // The click handler is installed again on every bind and captures the position of this
        // bind.
        holder.itemView.clickAlphaWithTrigger {
            if (isVip) {
                itemClickListener?.invoke(formatNames.getOrNull(position))
            } else {
                // 非 VIP
                if (freeFormats.contains(formatNames.getOrNull(position))) {
                    itemClickListener?.invoke(formatNames.getOrNull(position))
                } else {
                    // 付费格式
                    upgradeAction?.invoke()
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.format_name)
        val chooseView: ImageView = itemView.findViewById(R.id.format_choose)
    }

    fun updateFormats(context: Context, type: MatisseActivity.VideoType, frameSetting: Boolean, currentVideoType: String, currentSelectData_: String) {
        selectedFormat = currentSelectData_
        // Runs twice. First, with isSelected false, it fills freeFormats. Then, with isSelected
        // true, it fills formatNames, the full list that is shown.
        listOf(false, true).forEachIndexed { index, isSelected ->
            val arrayExt = when (type) {
                // For example, a non-VIP user gets convert_form_list_free as the free list and
                // convert_form_list as the shown list. A VIP user gets convert_form_list for both,
                // so every name counts as free.
                MatisseActivity.VideoType.TYPE -> {
                    if (isSelected) {
                        R.array.convert_form_list
                    } else {
                        if (isVip) {
                            R.array.convert_form_list
                        } else {
                            R.array.convert_form_list_free
                        }
                    }
                }
                MatisseActivity.VideoType.SIZE -> {
                    if (isSelected) {
                        R.array.convert_size_list_default
                    } else {
                        if (isVip) {
                            R.array.convert_size_list_default
                        } else {
                            R.array.convert_size_list_free
                        }
                    }
                }
                // Here the free list always comes from convert_null. A non-VIP user can therefore
                // pick only names that also appear in that array, or the original entry prepended
                // below.
                MatisseActivity.VideoType.FRAME -> {
                    if (isSelected) {
                        if (frameSetting) {
                            R.array.convert_frame_list_default
                        } else {
                            R.array.convert_frame_list_mpeg
                        }
                    } else {
                        R.array.convert_null
                    }
                }
                MatisseActivity.VideoType.DPS -> {
                    // 码率
                    if (isSelected) {
                        // Matched exactly and with case sensitivity. Any other value, including an
                        // empty string, uses the default bitrate array.
                        when (currentVideoType) {
                            "flv" -> {
                                R.array.convert_dps_list_flv
                            }
                            "mpg" -> {
                                R.array.convert_dps_list_mpg
                            }
                            "vob" -> {
                                R.array.convert_dps_list_vob
                            }
                            "wmv" -> {
                                R.array.convert_dps_list_wmv
                            }
                            "mpeg" -> {
                                R.array.convert_dps_list_mpeg
                            }
                            else -> {
                                R.array.convert_dps_list_default
                            }
                        }
                    } else {
                        R.array.convert_null
                    }
                }
            }
            val names = mutableListOf<String>()
            // If resources are unavailable, names stays empty and the matching list is cleared.
            // Null array entries are skipped.
            context.resources?.obtainTypedArray(arrayExt)?.let { typedArray ->
                // 输出格式
                for (i in 0 until typedArray.length()) {
                    typedArray.getString(i)?.let { names.add(it) }
                }
                // 和原视频一样
                if (type != MatisseActivity.VideoType.TYPE) {
                    // 非格式类型
                    val originalName = context.resources?.getString(R.string.original_) ?: ""
                    names.add(0, originalName)
                }
            }
            // Each list is replaced as a whole, so entries from an earlier call do not carry over.
            if (isSelected) {
                formatNames.clear()
                formatNames += names
            } else {
                freeFormats.clear()
                freeFormats += names
            }
        }
        // A full refresh, issued once both lists have been rebuilt, so every row is bound again
        // against the new lists and selection.
        notifyDataSetChanged()
    }
}
