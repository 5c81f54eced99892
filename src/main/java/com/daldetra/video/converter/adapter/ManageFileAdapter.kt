/*
 * Shows a list of converted video files that can be swiped, shared, deleted or played, and
 * switches between a browsing mode and a multi-select mode. The adapter keeps its own item list,
 * and each entry's selection flag lives on the bean itself. The view holder's click handlers and
 * the public methods change that list, the selection flags or the mode. They then ask RecyclerView
 * to rebind, and they report the mode, the selected count and the total count through the
 * callback. Selection-only rebinds pass a payload, so the thumbnail is not loaded again.
 */
package com.daldetra.video.converter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import storage.deleteConvertFile

import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.VideoPlayActivity
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.model.ConvertFileModel
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.GlideUtils
import com.daldetra.video.converter.widget.SwipeMenuLayout
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.ui.CustomImageView

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import formatting.formatFileSize

/**
 * The callback receives the current mode, the number of selected items and the total item count
 * whenever selection or contents change.
 */
class ManageFileAdapter(
    private val activity: BaseActivity,
    private val callBack: (state: ManageState, selectCount: Int, all: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read allows swiping and playback. Edit shows selection marks, turns off swiping and turns on
     * the content overlay used for toggling.
     */
    enum class ManageState {
        Read, Edit
    }

    private val smallImage by lazy { activity.getDrawable(R.drawable.home_page_ico_video) }
    private val selectImage by lazy { activity.getDrawable(R.drawable.home_page_ico_check_video) }
    private val unSelectImage by lazy {
        activity.getDrawable(R.drawable.home_page_ico_uncheck_video)
    }
    private val lifecycleScope: LifecycleCoroutineScope by lazy { activity.lifecycleScope }
    /**
     * Any non-empty payload makes onBindViewHolder take the partial path, which updates marks and
     * visibility but skips the thumbnail load.
     */
    private val refreshPayload = "Select refresh"
    private var state = ManageState.Read
    private val items = mutableListOf<ConvertFileBean>()

    inner class FileManageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb = view.findViewById<CustomImageView>(R.id.id_item_convert_file_thumb)
        val name = view.findViewById<TextView>(R.id.id_item_convert_file_name)
        val completeArea = view.findViewById<RelativeLayout>(R.id.id_item_convert_file_complete)
        val time = view.findViewById<TextView>(R.id.id_item_convert_file_time)
        val size = view.findViewById<TextView>(R.id.id_item_convert_file_size)
        val select = view.findViewById<ImageView>(R.id.id_item_convert_file_select)
        val selectArea = view.findViewById<RelativeLayout>(R.id.id_item_convert_file_select_area)
        val shareMenu = view.findViewById<ImageView>(R.id.menu_manage_share)
        val deleteMenu = view.findViewById<ImageView>(R.id.menu_manage_delete)
        val content = view.findViewById<View>(R.id.id_item_file_content)
        val playArea = view.findViewById<View>(R.id.id_item_convert_file_play_area)

        init {
            // One click handler serves four views and tells them apart by identity; positions are
            // read at click time, so a moved row acts on its current item.
            activity.setViewsClickAlphaWithTrigger<View>({
                // The select area works only outside Edit. Clicking it selects that row and enters
                // Edit, much like starting a multi-select.
                if (it === selectArea) {
                    if (state != ManageState.Edit) {
                        val convertFileBean = items.getOrNull(bindingAdapterPosition)
                        if (convertFileBean != null) {
                            convertFileBean.isSelected = !convertFileBean.isSelected
                            setState(ManageState.Edit)
                            // Runs after setState, so the callback already reports Edit and the
                            // count includes the item just toggled.
                            callBack(state, getSelectedItems().size, itemCount)
                        }
                    }
                } else if (it === deleteMenu) {
                    WarnDialogFragment.showWithTitle(
                        activity,
                        activity.supportFragmentManager,
                        0,
                        R.string.universal_delete,
                        R.string.universal_delete_tip,
                        listener = {
                            if (it) {
                                // The position is read when the dialog is confirmed, not when it
                                // opened, so the current item at that slot is removed.
                                val convertFileBean =
                                    items.getOrNull(bindingAdapterPosition)
                                if (convertFileBean != null) {
                                    removeFile(convertFileBean)
                                }
                            }
                        })
                } else if (it === shareMenu) {
                    val convertFileBean = items.getOrNull(bindingAdapterPosition)
                    if (convertFileBean != null) {
                        FileUtils2.shareFiles(activity, listOf(convertFileBean))
                    }
                } else if (it === content) {
                    // The content overlay is visible only in Edit, so in practice this toggle runs
                    // only while selecting.
                    if (state == ManageState.Edit) {
                        val convertFileBean =
                            items.getOrNull(bindingAdapterPosition)
                        if (convertFileBean != null) {
                            convertFileBean.isSelected = !convertFileBean.isSelected
                            // Rebinds just this row with the payload, so only its check mark
                            // changes.
                            notifyItemChanged(bindingAdapterPosition, refreshPayload)
                            callBack(state, getSelectedItems().size, itemCount)
                        }
                    }
                }
            }, selectArea, deleteMenu, shareMenu, content)
            playArea.setOnClickListener(::playVideo)
        }

        private fun playVideo(view: View) {
            val convertFileBean = items.getOrNull(bindingAdapterPosition)
            if (convertFileBean != null) {
                // Playback is blocked while selecting, so taps on the play area do nothing in
                // Edit.
                if (getState() != ManageState.Edit) {
                    VideoPlayActivity.start(
                        activity,
                        convertFileBean.filePath,
                        VideoPlayActivity.PlayType.Play.name
                    )
                }
            }
        }
    }

    /**
     * Removes one entry from the list and deletes its file. If the list becomes empty, the
     * callback fires twice: first with the current mode and 0 of 0, then again with Read from
     * selectAll(false).
     */
    fun removeFile(convertFileBean: ConvertFileBean) {
        items.remove(convertFileBean)
        activity.deleteConvertFile(convertFileBean)
        callBack(state, getSelectedItems().size, itemCount)
        if (items.isEmpty()) {
            setState(ManageState.Read)
        }
        // A full refresh is used because positions after the removed row shift.
        notifyDataSetChanged()
    }

    /**
     * Does nothing if no item is selected. For example, with 3 items and 2 selected, 1 item
     * remains and the callback gets (Edit, 0, 1).
     */
    fun deleteSelected() {
        val selectedItems = getSelectedItems()
        if (selectedItems.size > 0) {
            // The entries are taken out of the list before their files are deleted, and each bean
            // in the snapshot is passed to deleteConvertFile.
            items.removeAll(selectedItems)
            for (i in 0 until selectedItems.size) {
                val cur = selectedItems.getOrNull(i)
                if (cur != null) {
                    activity.deleteConvertFile(cur)
                }
            }
            if (items.isEmpty()) {
                // Returning to Read when empty fires an extra callback through selectAll before
                // the one below.
                setState(ManageState.Read)
            }
            callBack(state, 0, itemCount)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns a new list in adapter order, so changing the result does not change the adapter's
     * list.
     */
    fun getSelectedItems(): MutableList<ConvertFileBean> {
        val res = mutableListOf<ConvertFileBean>()
        for (i in 0 until items.size) {
            val bean = items.getOrNull(i)
            if (bean != null && bean.isSelected) {
                res.add(bean)
            }
        }
        return res
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base implementation calls the two-argument overload, which does a
        // full bind with the thumbnail.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindItem(holder as FileManageViewHolder, true)
        }
    }

    /**
     * Sets every entry's flag, including rows hidden because they are not complete, so the
     * reported count can include rows the user cannot see.
     */
    fun selectAll(isAll: Boolean) {
        for (i in 0 until items.size) {
            val item = items.getOrNull(i)
            if (item != null) {
                item.isSelected = isAll
            }
        }
        notifyItemRangeChanged(0, itemCount, refreshPayload)
        callBack(state, getSelectedItems().size, itemCount)
    }

    /**
     * Leaving Edit clears all selections, and that path also fires the callback. Entering Edit
     * only rebinds rows and does not call back.
     */
    fun setState(newState: ManageState) {
        state = newState
        if (newState == ManageState.Read) {
            selectAll(false)
        } else {
            notifyItemRangeChanged(0, itemCount, refreshPayload)
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the argument's
     * list are not reflected.
     */
    fun setItems(items1: MutableList<ConvertFileBean>) {
        items.clear()
        items.addAll(items1)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as FileManageViewHolder, false)
    }

    private fun bindItem(holder: FileManageViewHolder, isSelectRefresh: Boolean) {
        // The item comes from the holder's bindingAdapterPosition, not from the position argument.
        val bean = items.getOrNull(holder.bindingAdapterPosition)
        if (bean != null) {
            holder.name.text = bean.name
            if (!isSelectRefresh) {
                // The thumbnail loads in the activity's lifecycle scope, so it stops when the
                // activity is destroyed. A failed load is printed and the row keeps its text.
                lifecycleScope.launch {
                    try {
                        val glideUtils = GlideUtils()
                        glideUtils.loadPdfThumb(bean.filePath, holder.thumb)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        cancel()
                    }
                }
            }
            holder.select.visibility = View.VISIBLE
            when (state) {
                ManageState.Read -> {
                    (holder.itemView as SwipeMenuLayout).setSwipeEnable(true)
                    holder.select.setImageDrawable(smallImage)
                }

                ManageState.Edit -> {
                    (holder.itemView as SwipeMenuLayout).setSwipeEnable(false)
                    if (bean.isSelected) {
                        holder.select.setImageDrawable(selectImage)
                    } else {
                        holder.select.setImageDrawable(unSelectImage)
                    }
                }
            }
            // Only entries whose convert state equals Complete are shown. Other rows stay in the
            // list and in itemCount but are set to GONE.
            if (bean.convertState == ConvertFileModel.ConvertType.Complete.name) {
                holder.itemView.visibility = View.VISIBLE
                holder.completeArea.visibility = View.VISIBLE
                holder.size.text = bean.size.formatFileSize()
                holder.time.text = bean.duration
            } else {
                holder.itemView.visibility = View.GONE
            }
            holder.content.visibility = if (state == ManageState.Edit) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_manage_file, parent, false)
        return FileManageViewHolder(view)
    }

    fun getState(): ManageState {
        return state
    }

    /**
     * Returns the internal list itself, so changes made through it bypass change notifications and
     * the callback.
     */
    fun getItems(): MutableList<ConvertFileBean> {
        return items
    }
}
