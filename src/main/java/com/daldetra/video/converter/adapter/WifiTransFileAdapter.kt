/*
 * Shows a list of ConvertFileBean rows in a RecyclerView, each with a thumbnail, name, duration
 * and size. Tapping a thumbnail opens VideoPlayActivity in play mode, and the delete icon asks for
 * confirmation before removing the row. Files come in through addFileIfAbsent and leave through
 * removeAt or removeFile, and either removal calls the listener from setOnEmptyListener once the
 * list is empty. Each bind runs in the activity's lifecycle scope and formats the size on the IO
 * dispatcher before the size and thumbnail are filled in.
 */
package com.daldetra.video.converter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.VideoPlayActivity
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.utils.GlideUtils
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.extension.clickAlphaWithTrigger
import formatting.formatFileSize
import com.zhihu.matisse.ui.CustomImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity gives the coroutine scope, the context for starting playback and the fragment
 * manager for the delete dialog.
 */
class WifiTransFileAdapter(  private val activity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Rows are read from this list by adapter position, and changing it directly sends no
     * notification to the RecyclerView.
     */
    val items: MutableList<ConvertFileBean> = mutableListOf()

    /**
     * The lifecycle scope is looked up on the first bind, not when the adapter is built; scope
     * below delegates to this.
     */
    private val scopeLazy = lazy {
        activity.lifecycleScope
    }

    /**
     * Entries are matched by originalPath, so adding a second bean with an already listed path
     * leaves the count as it was.
     */
    fun addFileIfAbsent(item: ConvertFileBean) {
        if (items.none { it.originalPath == item.originalPath }) {
            items.add(item)
            notifyItemInserted(items.lastIndex)
        }
    }

    private var emptyCallback: (() -> Unit)? = null

    /**
     * The index must be in range; the whole list is then refreshed rather than only the removed
     * row.
     */
    fun removeAt(i: Int) {
        items.removeAt(i)
        notifyDataSetChanged()
        if(items.isEmpty()){
            emptyCallback?.invoke()
        }
    }

    /**
     * The bean is matched by equals. If it is absent nothing is removed, yet the refresh still
     * runs, and on an already empty list the empty callback fires again.
     */
    fun removeFile(bean: ConvertFileBean) {
        items.remove(bean)
        notifyDataSetChanged()
        if(items.isEmpty()){
            emptyCallback?.invoke()
        }
    }

    private val scope by scopeLazy

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnEmptyListener(callback: (() -> Unit)?){
        emptyCallback = callback
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        scope.launch {
            try {
                // The position is read when the coroutine runs, not from the position argument, so
                // a row removed in the meantime (NO_POSITION) gives null and the bind stops.
                val item = items.getOrNull(holder.bindingAdapterPosition) ?: return@launch
                // This cast holds because onCreateViewHolder only ever creates this holder type.
                holder as FileWifiTransViewHolder
                holder.thumbView.setOnClickListener {
                    VideoPlayActivity.start(
                        activity,
                        item.originalPath,
                        VideoPlayActivity.PlayType.Play.name
                    )
                }
                holder.nameView.text = item.name
                holder.selectView.visibility = View.GONE
                holder.completeLayout.visibility = View.VISIBLE
                holder.timeView.text = item.duration
                val size = withContext(Dispatchers.IO) { formatFileSize(item.size) }
                // A holder rebound to another row while the size was read keeps that row's views.
                if (items.getOrNull(holder.bindingAdapterPosition) !== item) return@launch
                holder.sizeView.text = size
                GlideUtils().loadPdfThumb(
                    item.originalPath,
                    holder.thumbView
                )
            } finally {
                // Inside launch this cancels only the launched coroutine's own job, not the
                // activity's lifecycle scope.
                cancel()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context)
                .inflate(2131492944, parent, false)
        return FileWifiTransViewHolder(inflate)
    }

    /**
     * Being inner gives the holder access to activity and removeAt.
     */
    inner class FileWifiTransViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbView: CustomImageView = view.findViewById(R.id.id_item_convert_file_thumb)
        val nameView: TextView = view.findViewById(R.id.id_item_convert_file_name)
        val completeLayout: RelativeLayout = view.findViewById(R.id.id_item_convert_file_complete)
        val timeView: TextView = view.findViewById(R.id.id_item_convert_file_time)
        val sizeView: TextView = view.findViewById(R.id.id_item_convert_file_size)
        val selectView: ImageView = view.findViewById(R.id.id_item_convert_file_select)
        private val deleteView: ImageView = view.findViewById(R.id.menu_convert_delete)

        init {
            // The listener is set once per holder, so it acts on whatever row the holder is
            // showing when the dialog confirms.
            deleteView.clickAlphaWithTrigger {
                WarnDialogFragment.showWithTitle(
                    activity, activity.supportFragmentManager, 0,
                    R.string.delete, R.string.p2p_client_tip
                ){ result ->
                    // The row's position is read when the dialog confirms, not when delete was
                    // tapped; a row that is gone by then is left alone.
                    if(result && bindingAdapterPosition != RecyclerView.NO_POSITION){
                        removeAt(bindingAdapterPosition)
                    }

                }
            }
        }

    }
}
