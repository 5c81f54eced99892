/*
 * Shows the converted files loaded from storage, sorted by modification time, and lets the user
 * switch into a selection mode to delete, share or inspect them. The adapter reports each state or
 * selection change through a callback. The fragment mirrors that report into manageState, the
 * bottom action layout, the list padding, the select-all icon and FlagStore events. The back
 * button, the back press and the menu actions from the parent ConverterFragment all drive the
 * adapter, and exitEditMode resets the adapter and the UI together. The fragment stays registered
 * with FlagStore from onCreate to onDestroy and reloads the list when a conversion completes.
 */
package com.daldetra.video.converter.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import event.FlagStore
import event.MessageEvent
import storage.loadConvertFiles
import com.daldetra.video.converter.R
import com.daldetra.video.converter.adapter.ManageFileAdapter
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.databinding.FragmentManageFileBinding
import com.daldetra.video.converter.model.ConvertFileModel
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.viewbinding.BaseBindingFragment
import com.daldetra.video.converter.widget.dialog.FileInfoDialog
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.extension.setViewsClickWithTrigger
import java.util.Locale
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManageFileFragment :
    BaseBindingFragment<FragmentManageFileBinding>(FragmentManageFileBinding::inflate) {

    /**
     * The cast requires the parent to be a ConverterFragment; otherwise the first access in
     * onViewCreated throws ClassCastException.
     */
    private val converterFragment by lazy {
        this.parentFragment as ConverterFragment
    }

    private val selectAllImage by lazy {
        mContext?.getDrawable(2131230990)
    }

    private val cancelAllImage by lazy {
        mContext?.getDrawable(2131230991)
    }

    private val convertMode by lazy {
        ConvertFileModel()
    }

    private val manageFileAdapter by lazy {
        // The adapter passes its current state, the selected count and the total item count. Only
        // a real state change updates manageState and posts manage_state_change, so repeated
        // selection callbacks do not post it again.
        ManageFileAdapter(mActivity as BaseActivity) { state, selectedCount, itemCount ->
            if (manageState != state) {
                manageState = state
                FlagStore.post("manage_state_change", state)
                binding?.contentLayout?.visibility =
                    if (state == ManageFileAdapter.ManageState.Edit) View.VISIBLE else View.GONE
            }

            // In Edit the list gets bottom padding equal to this dimension, which reserves space
            // for the action layout shown in that state.
            val extraHeight = resources.getDimension(2131167872).toInt()
            when (manageState) {
                ManageFileAdapter.ManageState.Edit -> {
                    binding?.fileList?.setPadding(0, 0, 0, extraHeight)
                }
                else -> {
                    binding?.fileList?.setPadding(0, 0, 0, 0)
                }
            }

            if (itemCount > 0) {
                binding?.pathText?.text =
                    String.format(
                        Locale.US,
                        getString(R.string.manage_file_selet_count),
                        selectedCount
                    )
                // Sends the selected count to other subscribers, including 0 when nothing is
                // selected.
                FlagStore.post("disable_main_menu", selectedCount)

                // With 5 items and 5 selected this is true, so the cancel icon shows; with 4
                // selected it is false and the select icon shows. The tag holds the flag that the
                // select-all click handler toggles.
                val isSelectedAll = itemCount - selectedCount == 0
                binding?.idManageSelectAll?.apply {
                    tag = isSelectedAll
                    setImageDrawable(if (isSelectedAll) cancelAllImage else selectAllImage)
                }
            } else {
                // This branch runs when the adapter reports no items, for example after every file
                // is deleted: it posts Read, hides the action layout and shows the empty view.
                FlagStore.post("manage_state_change", ManageFileAdapter.ManageState.Read)
                binding?.contentLayout?.visibility = View.GONE
                setEmptyState(false)
            }
        }
    }

    private var manageState = ManageFileAdapter.ManageState.Read

    /**
     * Does nothing while no view is bound. It posts the adapter's state after setState, so
     * subscribers receive Read.
     */
    private fun exitEditMode() {
        binding?.let {
            manageFileAdapter.setState(ManageFileAdapter.ManageState.Read)
            manageState = ManageFileAdapter.ManageState.Read
            it.contentLayout.visibility = View.GONE
            it.idManageSelectAll.tag = false
            it.idManageSelectAll.setImageDrawable(selectAllImage)
            FlagStore.post("manage_state_change", manageFileAdapter.getState())
        }
    }

    private fun setEmptyState(hasFiles: Boolean) {
        binding?.let { binding ->
            binding.fileList.visibility = if (hasFiles) View.VISIBLE else View.GONE
            binding.emptyView.visibility = if (hasFiles) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns true in Read state, leaving the back press to the caller. Otherwise it leaves edit
     * mode and returns false to mark the press as consumed.
     */
    fun handleBackPressed(): Boolean {
        return when (manageFileAdapter.getState()) {
            ManageFileAdapter.ManageState.Read -> {
                true
            }
            else -> {
                exitEditMode()
                false
            }
        }
    }

    /**
     * When the load returns null or an empty list, nothing changes, so the list, the empty view
     * and the adapter items keep their previous state.
     */
    private fun loadFiles() {
        mContext?.let {
            val files = it.loadConvertFiles(true)
            if (files != null && files.isNotEmpty()) {
                setEmptyState(true)
                val list = files as MutableList<ConvertFileBean>
                convertMode.sortByModifyTime(list, true)
                manageFileAdapter.setItems(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration is paired with the unregister in onDestroy, so events are received for the
        // fragment's whole lifetime, not just while its view exists.
        FlagStore.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        FlagStore.unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        when (messageEvent.message) {
            "convert_file_complete" -> {
                // launchWhenResumed suspends until the fragment is resumed, so the view exists
                // when view!! is read.
                lifecycleScope.launchWhenResumed {
                    loadFiles()
                    // The delay gives the adapter time to lay out the new items before the list
                    // scrolls back to the first sorted entry.
                    delay(300)

                    view!!.findViewById<RecyclerView>(R.id.id_manage_contents)
                        .scrollToPosition(0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {

            fileList.adapter = manageFileAdapter
            fileList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

            // Starts the tag as false so that the Boolean casts in the click handler succeed on
            // the first tap.
            idManageSelectAll.tag = false

            mContext?.setViewsClickWithTrigger<View>({
                when (it) {
                    idManageBack -> {
                        exitEditMode()
                    }
                    idManageSelectAll -> {
                        // Toggles the flag, swaps the icon, then asks the adapter to select or
                        // clear every item. The adapter callback then sets the tag again from the
                        // real counts.
                        it.tag = !(it.tag as Boolean)
                        if (it.tag as Boolean) {
                            idManageSelectAll.setImageDrawable(cancelAllImage)
                        } else {
                            idManageSelectAll.setImageDrawable(selectAllImage)
                        }
                        manageFileAdapter.selectAll((it.tag as Boolean))
                    }
                }
            }, idManageBack, idManageSelectAll)

            // Each time the view is created, the parent's menu listener is replaced with one bound
            // to this adapter.
            converterFragment.menuListener = { menuType ->
                when(menuType) {
                    ConverterFragment.MenuType.Delete -> {
                        context?.let {
                            // Deletion happens only when the user confirms the warning dialog.
                            WarnDialogFragment.showWithTitle(
                                it,
                                childFragmentManager,
                                0,
                                2131886203,
                                2131886377
                            ) { confirmed ->
                                if (confirmed) {
                                    manageFileAdapter.deleteSelected()
                                }
                            }
                        }
                    }
                    ConverterFragment.MenuType.Share -> {
                        manageFileAdapter.getSelectedItems().also { list ->
                            mContext?.let {
                                // Sharing is skipped when nothing is selected.
                                if (list.size > 0) {
                                    FileUtils2.shareFiles(it, list)
                                }
                            }
                        }
                    }
                    ConverterFragment.MenuType.Info -> {
                        // Info shows only the first selected file and does nothing when the
                        // selection is empty.
                        manageFileAdapter.getSelectedItems().getOrNull(0)?.also {
                            FileInfoDialog(it).showDialog(childFragmentManager)
                        }
                    }
                    else -> {

                    }
                }
            }

            // Initial load, run after the adapter and layout manager are attached.
            loadFiles()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
