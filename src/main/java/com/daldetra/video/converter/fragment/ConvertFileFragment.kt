/*
 * Shows the list of video conversion jobs and queues new ones. Stored jobs fill the adapter once
 * the activity exists. New jobs come from a file picker result or from bus events. Each becomes a
 * ConvertFileBean that is saved and added to the adapter on an IO coroutine, then the list is
 * sorted and redrawn on the main thread. The fragment registers with FlagStore before
 * super.onCreate and unregisters in onDestroy, so events are handled only between those calls.
 */
package com.daldetra.video.converter.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import event.FlagStore
import event.MessageEvent
import storage.loadAllConvertFiles
import storage.loadConvertFiles
import storage.saveConvertFile
import com.daldetra.video.converter.adapter.ConvertFileAdapter
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.bean.VideoConvertBean
import com.daldetra.video.converter.databinding.FragmentConvertFileBinding
import com.daldetra.video.converter.model.ConvertFileModel
import com.daldetra.video.converter.viewbinding.BaseBindingFragment
import com.daldetra.video.converter.widget.dialog.ImportDialog
import java.io.File
import picker.FilePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConvertFileFragment : BaseBindingFragment<FragmentConvertFileBinding>(FragmentConvertFileBinding::inflate) {
    
    /**
     * The adapter's callback passes a flag that is inverted here: true shows the empty view, false
     * shows the list.
     */
    private val adapter by lazy { ConvertFileAdapter(mActivity as BaseActivity) { setListVisible(!it) } }
    private val convertModel by lazy { ConvertFileModel() }
    private var importDialog: ImportDialog? = null

    //============================================= <up/> property <down/> function ===========================================================
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //列表加载
        binding?.apply {
            fileList.adapter = adapter
            fileList.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
            // Records are loaded on the main thread. When there are none, setListVisible is not
            // called, so both views keep their layout visibility.
            mContext?.loadConvertFiles()?.let {
                if(it.isNotEmpty()){
                    setListVisible(true)
                    adapter.setItems(it as MutableList<ConvertFileBean>)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with request code 4097 and non-null data are handled. Picked
        // paths whose files no longer exist are dropped, and one type, size, frame and dps apply
        // to the whole batch.
        if(resultCode != Activity.RESULT_OK) return
        if(requestCode == 4097 && data != null){
            val selectFileList = FilePicker.obtainPathResult(data)
            val videoFiles = ArrayList<String>()
            selectFileList.forEach { if(File(it).exists()) videoFiles.add(it) }
            val convertType = FilePicker.obtainType(data)
            val convertSize = FilePicker.obtainSize(data)
            val convertFrame = FilePicker.obtainFrame(data)
            val convertDps = FilePicker.obtainDps(data)
            startConvertTask(videoFiles,convertType,convertSize,convertFrame,convertDps)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An open import dialog is dismissed on any configuration change, with state loss allowed.
        importDialog?.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FlagStore.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        FlagStore.unregister(this)
    }

    /**
     * Runs on the main thread and dispatches on the message string. Messages matched by neither
     * branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when(event.message){
            "video_convert_trans" -> {
                // If the event carries no data, the event is dropped without queuing anything.
                val convertData = (event.data as VideoConvertBean?) ?: return
                val convertFilePath = convertData.videoPath
                val convertType = convertData.videoType
                val convertSize = convertData.videoSize
                val convertFrame = convertData.videoFrame
                val convertDps = convertData.videoDps
                startConvertTask(
                    pathList = mutableListOf(convertFilePath),
                    convertType = convertType,
                    convertSize = convertSize,
                    convertFrame = convertFrame,
                    convertDps = convertDps)
            }
    
            "wifi_files_trans" -> {
                // Each received bean gets an output path and a name from its originalPath and
                // type, and is saved. The batch is then shown after the items already in the
                // adapter.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // The adapter's items are copied at the start, so the background loop
                        // works on a snapshot rather than the live list.
                        val allItems = ArrayList<ConvertFileBean>().apply { addAll(adapter.items) }
                        (event.data as MutableList<ConvertFileBean>?)?.apply {
                            forEach { bean ->
                                val path = bean.originalPath
                                val suffix = bean.type
                                bean.filePath = convertModel.getAvailablePath(path, suffix, allItems)
                                bean.name = File(bean.filePath).name
                                mContext?.saveConvertFile(bean)
                            }
                            allItems.addAll(this)
                        }
                        // Views and the adapter's list are only touched on the main thread.
                        withContext(Dispatchers.Main) {
                            adapter.setItems(allItems)
                            setListVisible(allItems.isNotEmpty())
                        }
                    } finally {
                        // the task is done once the list is updated
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Builds one bean per path in the Wait state, saves it and appends it to the adapter. Once
     * every path is added, the list is refreshed and conversion is started if nothing is running.
     */
    private fun startConvertTask(pathList: List<String>, convertType: String, convertSize: List<Int>, convertFrame: Int, convertDps: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                context?.let {
                    // The snapshot is taken before the loop, so each getAvailablePath call
                    // receives the items that existed before this batch.
                    val allItems = ArrayList<ConvertFileBean>().apply { addAll(adapter.items) }
                    // 添加所有数据到列表中
                    pathList.forEach { path ->
                        val bean = ConvertFileBean().apply {
                            originalPath = path
                            filePath = convertModel.getAvailablePath(path, convertType, allItems)
                            name = File(filePath).name
                            // Size is applied only when exactly two values arrive, read as width
                            // then height. For example, [1280, 720] gives width 1280 and height
                            // 720. Any other length leaves the bean's defaults.
                            if(convertSize.isNotEmpty() && convertSize.size == 2){
                                width = convertSize[0]
                                height = convertSize[1]
                            }
                            type = convertType
                            frame = convertFrame
                            dps = convertDps
                            convertState = ConvertFileModel.ConvertType.Wait.name
                            mContext?.saveConvertFile(this)
                        }
                        adapter.items.add(bean)
                    }
                    // Visibility here follows every stored record, not only the adapter's items.
                    val loadList = it.loadAllConvertFiles().toMutableList()
                    withContext(Dispatchers.Main) {
                        // hasConverting is evaluated before refreshList, so a conversion that is
                        // already running is not scheduled a second time.
                        refreshList(hasConverting())
                        setListVisible(loadList.isNotEmpty())
                    }
                }
            } finally {
                // the task is done once the list is updated
                cancel()
            }
        }
    }

    /**
     * An empty list returns at once and leaves visibility unchanged. Otherwise the items are
     * sorted in place by state and the whole list is redrawn. Scheduling starts from position 0
     * only when isConverting is false.
     */
    private fun refreshList(isConverting: Boolean) {
        if(adapter.items.isEmpty()) return
        convertModel.sortByState(adapter.items)
        adapter.notifyDataSetChanged()
        if(!isConverting){
            // 开始转码任务
            adapter.scheduleConvert(0, true)
        }
        setListVisible(true)
    }

    /**
     * The list and the empty view always take opposite visibility. If binding is null, neither
     * view changes.
     */
    private fun setListVisible(isVisible:Boolean){
        val list = binding?.fileList
        val empty = binding?.emptyView
        list?.visibility = if (isVisible) View.VISIBLE else View.GONE
        empty?.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Scans the items in order and returns true at the first one whose state is Converting. It
     * returns false for an empty list.
     */
    private fun hasConverting(): Boolean {
        for (item in adapter.items){
            if(item.getConvertState() == ConvertFileModel.ConvertType.Converting.name)
                return true
        }
        return false
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
