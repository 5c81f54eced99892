/*
 * Shows waiting, running and failed video conversion entries in a list and runs their conversions
 * one after another. setItems loads and sorts the entries, then schedules the first one if any
 * entry is waiting or converting. scheduleConvert marks an entry as converting and posts
 * startConvert. startConvert runs the conversion through ConvertFileModel; its callback either
 * stores progress and refreshes one row, or hands the entry to onConvertStateChanged or
 * removeItem. Those two save the entry and move on to the next one. remainCount and progress are
 * shared by all rows, and callBack is told when the list becomes empty.
 */
package com.daldetra.video.converter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import event.FlagStore

import storage.deleteConvertFile
import storage.saveConvertFile

import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.VideoPlayActivity
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.model.ConvertFileModel
import com.daldetra.video.converter.utils.GlideUtils
import com.daldetra.video.converter.utils.ToastUtil
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.ui.CustomImageView

import java.io.File

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * callBack is only ever passed true, and only when the last entry has left the list.
 */
class ConvertFileAdapter(
    private val mContext: BaseActivity,
    private val callBack: (empty: Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val convertModel by lazy {
        ConvertFileModel()
    }
    /**
     * The activity's lifecycleScope runs both the thumbnail loads and the conversions, so they are
     * cancelled when the activity is destroyed.
     */
    private val scope by lazy {
        mContext.lifecycleScope
    }

    /**
     * There is one remainCount and one progress for the whole adapter, holding the running
     * conversion's figures; startConvert resets both to zero.
     */
    private var remainCount = 0
    /**
     * progress is a fraction that binding multiplies by 100, so 0.42 shows as 42%.
     */
    private var progress = 0f

    /**
     * Scheduling starts from index 0 after sortByState has ordered the list, so the order of this
     * list decides which entry runs next.
     */
    val items = mutableListOf<ConvertFileBean>()

    /**
     * Any non-empty payload sends a row through the partial bind, which skips reloading the
     * thumbnail.
     */
    private val refreshTag="Thumb refresh"

    /**
     * The state is saved right away, so a reload of the saved entries still sees this entry as
     * converting.
     */
    private fun setConverting(item: ConvertFileBean) {
        item.convertState = ConvertFileModel.ConvertType.Converting.name
        mContext.saveConvertFile(item)
    }
    /**
     * Returns false for an empty list, which stops further scheduling.
     */
    private fun hasActiveTasks() = items.any {
        it.convertState == ConvertFileModel.ConvertType.Converting.name
                || it.convertState == ConvertFileModel.ConvertType.Wait.name
    }

    /**
     * Looks the entry up by the holder's current adapter position; getOrNull gives nothing for an
     * out-of-range position, such as -1, so such a row is left untouched.
     */
    private fun onBindViewHolder(viewHolder: FileConvertViewHolder, reloadThumb: Boolean) {
        items.getOrNull(viewHolder.bindingAdapterPosition)?.let { convertBean ->
            viewHolder.nameView.text = convertBean.name
            // The thumbnail is loaded only on a full bind, so frequent progress refreshes don't
            // restart image loading; a failure is printed rather than thrown.
            if (reloadThumb) {
                scope.launch {
                    try {
                        GlideUtils().loadPdfThumb(convertBean.originalPath,viewHolder.thumbView)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        cancel()
                    }
                }

            }

            // Recycled holders keep the previous row's views, so the row and every state view are
            // reset before the matching one is shown.
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.convertingLayout.visibility = View.GONE
            viewHolder.waitLayout.visibility = View.GONE
            viewHolder.errorLayout.visibility = View.GONE
            viewHolder.completeLayout.visibility = View.GONE
            viewHolder.selectButton.visibility = View.GONE

            when (convertBean.convertState) {
                ConvertFileModel.ConvertType.Converting.name -> {
                    viewHolder.convertingLayout.visibility = View.VISIBLE
                    viewHolder.remainView.text = convertModel.formatDuration(mContext, remainCount)
                    // The bar and the label share one rounding: a progress of 0.375 gives
                    // (37.5).toInt() = 37, shown as 37 and "37%".
                    viewHolder.progressBar.progress = (progress * 100).toInt()
                    viewHolder.percentView.text = "${(progress * 100).toInt()}%"
                }
                ConvertFileModel.ConvertType.Wait.name -> {
                    viewHolder.waitLayout.visibility = View.VISIBLE
                }
                ConvertFileModel.ConvertType.Error.name -> {
                    // A failed row shows the select button with this image, and tapping it runs
                    // the retry branch in the holder's click handler.
                    viewHolder.selectButton.setImageResource(R.mipmap.record_reverse)
                    viewHolder.selectButton.visibility = View.VISIBLE
                    viewHolder.errorLayout.visibility = View.VISIBLE
                }
                else -> {
                    // Any other state, including Complete, hides the whole row.
                    viewHolder.itemView.visibility=View.GONE
                }
            }
        }

    }

    /**
     * Size and duration are read from the output file when the conversion completed and from the
     * source file otherwise. The entry is time-stamped and saved before the list is changed.
     */
    private fun onConvertStateChanged(
        convertState: String,
        item: ConvertFileBean,
        position: Int,
        isContinue: Boolean
    ) {

        val isComplete = convertState == ConvertFileModel.ConvertType.Complete.name
        val convertError = convertState == ConvertFileModel.ConvertType.Error.name

        item.size = File(if (isComplete) item.filePath else item.originalPath).length()
        item.duration =
            convertModel.getDurationText(if (isComplete) item.filePath else item.originalPath)

        item.modifyTime = System.currentTimeMillis()

        item.convertState = convertState

        //宽度为默认值的话，需要重新计算
        if (isComplete) {
            // A width of 0 or -1 counts as unset, so both width and height are read from the
            // finished video, with size[0] as the width and size[1] as the height.
            if (item.width == 0 || item.width == -1) {
                val size = convertModel.getVideoSize(item.filePath)
                item.width = size[0]
                item.height = size[1]
            }
        }
        mContext.saveConvertFile(item)

        // A completed entry is removed, so the next entry moves into the same index: with [A
        // converting, B waiting], A finishing at 0 leaves B at 0, and scheduling 0 starts B.
        var scheduleAt = position

        if (isComplete) {
            FlagStore.post(
                "convert_file_complete",
                ""
            )
            items.remove(item)
            if(items.isEmpty()){
                callBack(true)
            }
        }else if(convertError){
            convertModel.sortByState(items)
            // After a failure the list is re-sorted, and scheduling starts again from the top.
            scheduleAt=0
        }

        notifyDataSetChanged()
        // A manual retry passes isContinue false, so finishing that single entry does not start
        // the rest of the queue.
        if (isContinue && hasActiveTasks()) {
            scheduleConvert(scheduleAt, isContinue)
        }
    }

    /**
     * A waiting entry is switched to converting and saved before the delay; entries in other
     * states keep their state. startConvert runs 300 ms later and looks the index up again then.
     * If the activity's handler is null, nothing is posted.
     */
    fun scheduleConvert(position: Int, isContinue: Boolean) {
        items.getOrNull(position)?.let { convertItem ->
            if (convertItem.convertState == ConvertFileModel.ConvertType.Wait.name) {
                setConverting(convertItem)
            }
            mContext.handler?.postDelayed({
                startConvert(position, isContinue)
            }, 300)

        }
    }

    /**
     * Removes the entry from storage and from the list. When the list becomes empty, only callBack
     * runs. Otherwise the list is redrawn, and if the removed entry was the one converting, the
     * next active entry is started from index 0.
     */
    fun removeItem(deleteBean: ConvertFileBean) {
        mContext.deleteConvertFile(deleteBean)
        items.remove(deleteBean)
        if (items.isEmpty()) {
            callBack(true)
        } else {
            notifyDataSetChanged()

            if (deleteBean.convertState == ConvertFileModel.ConvertType.Converting.name
                && hasActiveTasks()
            ) {
                // 删除的是正在转换的，自动切换下一个执行
                scheduleConvert(0, true)
            }
        }
    }

    /**
     * Payloaded refreshes from startConvert rebind only the state views. An empty payload list
     * falls through to the two-argument overload, which also reloads the thumbnail.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            onBindViewHolder(holder as FileConvertViewHolder, false)
        }
    }

    /**
     * Replaces all entries, sorts them by state, and starts the queue if anything is waiting or
     * converting.
     */
    @Synchronized
    fun setItems(value: List<ConvertFileBean>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()

        convertModel.sortByState(items)
        if (hasActiveTasks()) {
            scheduleConvert(0, true)
        }
    }

    /**
     * Clears the shared progress and refreshes row 0, where the running entry is expected to sit.
     */
    fun startConvert(index: Int, isContinue: Boolean) {
        remainCount = 0
        progress = 0f

        notifyItemChanged(0)

        items.getOrNull(index)?.let { convertItem ->
            if (convertItem.convertState == ConvertFileModel.ConvertType.Error.name) {
                setConverting(convertItem)
                scheduleConvert(index, isContinue)
                return
            }
            if (convertItem.convertState == ConvertFileModel.ConvertType.Converting.name) {
                convertModel.convertFile(
                    mContext,
                    scope,
                    convertItem.originalPath,
                    convertItem.filePath,
                    convertItem.width,
                    convertItem.height,
                    convertItem.frame,
                    convertItem.dps,
                ) { progress, remainCount, converFinish, convertError, exit ->
                    if (converFinish) {
                        onConvertStateChanged(
                            ConvertFileModel.ConvertType.Complete.name,
                            convertItem,
                            index,
                            isContinue
                        )
                    } else if (convertError) {
                        onConvertStateChanged(
                            ConvertFileModel.ConvertType.Error.name,
                            convertItem,
                            index,
                            isContinue
                        )
                    } else if (exit) {
                        // An exit follows exitConvert, which the delete button requests for the
                        // running entry, so the entry is removed here and the next one is
                        // scheduled.
                        removeItem(convertItem)
                    } else {
                        // The newest figures go into the shared fields, and only this row is
                        // refreshed, with the payload.
                        this.remainCount = remainCount
                        this.progress = progress
                        notifyItemChanged(index, refreshTag)
                    }
                }
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as FileConvertViewHolder, true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileConvertViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_convert_file, parent, false)
        )
    }

    /**
     * Sets the shared value without redrawing; it shows on the next bind of the converting row.
     */
    fun setProgress(value: Float) {
        this.progress = value
    }

    fun setRemainCount(count: Int) {
        this.remainCount = count
    }

    /**
     * Declared inner so the click handlers can read and change the adapter's items and shared
     * progress.
     */
    inner class FileConvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbView = itemView.findViewById<CustomImageView>(R.id.id_item_convert_file_thumb)
        val nameView = itemView.findViewById<TextView>(R.id.id_item_convert_file_name)
        val convertingLayout =
            itemView.findViewById<ConstraintLayout>(R.id.id_item_convert_file_converting)
        val remainView = itemView.findViewById<TextView>(R.id.id_item_convert_file_remain)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.id_item_convert_file_progress)
        val percentView = itemView.findViewById<TextView>(R.id.id_item_convert_file_convertPercent)
        val waitLayout = itemView.findViewById<LinearLayout>(R.id.id_item_convert_file_wait)
        val errorLayout = itemView.findViewById<LinearLayout>(R.id.id_item_convert_file_error)
        val completeLayout = itemView.findViewById<RelativeLayout>(R.id.id_item_convert_file_complete)
        val deleteButton = itemView.findViewById<ImageView>(R.id.menu_convert_delete)
        val selectButton = itemView.findViewById<ImageView>(R.id.id_item_convert_file_select)

        private val playArea = itemView.findViewById<View>(R.id.id_item_convert_file_play_area)

        init {
            itemView.context?.setViewsClickAlphaWithTrigger<View>({
                when (it) {
                    deleteButton -> {
                        // bindingAdapterPosition is -1 once the row is detached, and may point
                        // past the end after removals, so both cases are ignored.
                        if (bindingAdapterPosition >= items.size || bindingAdapterPosition < 0) {
                            return@setViewsClickAlphaWithTrigger
                        }
                        val deleteBean = items[bindingAdapterPosition]
                        //转换失败，转换中删除，转换成功，都是删除等同效果，需要提示确认效果
                        WarnDialogFragment.showWithTitle(mContext,
                            mContext.supportFragmentManager, 0,
                            R.string.text_notice, R.string.confirm_convert_delete) onWarnConfirm@{ result ->
                            if(!result){
                                return@onWarnConfirm
                            }
                            // The dialog is answered later, so the entry is matched again by
                            // filePath. The running entry is only asked to exit, and the
                            // conversion callback then removes it; any other entry is removed at
                            // once.
                            var hasItem=false
                            for (i in 0 until items.size){
                                val innerItem=items.getOrNull(i)
                                if(innerItem != null && innerItem.filePath==deleteBean.filePath){
                                    if (deleteBean.convertState == ConvertFileModel.ConvertType.Converting.name) {
                                        convertModel.exitConvert()
                                    } else {
                                        removeItem(deleteBean)
                                    }
                                    hasItem=true
                                }
                            }
                            // No match means the entry left the list while the dialog was open.
                            if(!hasItem){
                                ToastUtil.INSTANCE.showToastById(R.string.failed_delete_item)
                            }
                        }
                    }
                    selectButton -> {
                        // A retry is allowed only when nothing is waiting or converting, and it
                        // passes false so the queue is not continued afterwards.
                        if (hasActiveTasks()) {
                            ToastUtil.INSTANCE.showToastById(R.string.notice_convert_item)
                        } else {
                            remainCount = 0
                            progress = 0f
                            startConvert(bindingAdapterPosition, false)
                        }
                    }

                }
            }, deleteButton, selectButton)

            // Opens the player on the source file, whatever state the entry is in.
            playArea.setOnClickListener {
                openPlayer(this@ConvertFileAdapter, this)
            }
        }

        private fun openPlayer(
            adapter: ConvertFileAdapter,
            record: FileConvertViewHolder
        ) {
            // Resolves the entry when tapped, so the current position is used rather than the one
            // at bind time.
            adapter.items.getOrNull(record.bindingAdapterPosition)?.let {
                VideoPlayActivity.start(
                    mContext,
                    it.originalPath,
                    VideoPlayActivity.PlayType.Play.name
                )
            }
        }
    }
}
