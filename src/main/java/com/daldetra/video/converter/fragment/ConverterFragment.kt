/*
 * Hosts a tabbed pager of child fragments and, in a manage mode, swaps the tab strip for a bottom
 * bar of Delete, Share and Info buttons. Event messages drive that swap and the enabling of those
 * buttons. Button clicks leave through menuListener as MenuType values. The selected tab is kept
 * in currentPosition so canGoBack can ask the current page whether it consumes a back press.
 */
package com.daldetra.video.converter.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import event.FlagStore
import event.MessageEvent
import com.daldetra.video.converter.adapter.ConverterFragmentAdapter
import com.daldetra.video.converter.adapter.ManageFileAdapter
import com.daldetra.video.converter.databinding.FragmentConvertBinding
import com.daldetra.video.converter.viewbinding.BaseBindingFragment
import com.daldetra.video.converter.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConverterFragment :
    BaseBindingFragment<FragmentConvertBinding>(FragmentConvertBinding::inflate) {

    /**
     * Index of the selected tab, changed only by the tab listener; it starts at 0 to match the
     * pager's first page.
     */
    private var currentPosition = 0
    /**
     * Built on first use with childFragmentManager, so the page fragments belong to this fragment
     * rather than to the activity.
     */
    private val pagerAdapter: ConverterFragmentAdapter by lazy {
        ConverterFragmentAdapter(
            childFragmentManager
        )
    }

    /**
     * Set by the host to receive bottom bar clicks; while it is null, those clicks do nothing.
     */
    var menuListener: ((MenuType) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.run {
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not recreate them.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = pagerAdapter
            viewPager.setNoScroll(true)
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0.
                    currentPosition = tab?.position ?: 0
                }
            })

            context?.setViewsClickAlphaWithTrigger<View>(
                {
                    when (it) {
                        idManageMenuDelete -> {
                            menuListener?.invoke(MenuType.Delete)
                        }

                        idManageMenuShare -> {
                            menuListener?.invoke(MenuType.Share)

                        }

                        idManageMenuInfo -> {
                            menuListener?.invoke(MenuType.Info)
                        }
                    }
                },
                idManageMenuDelete,
                idManageMenuShare,
                idManageMenuInfo
            )
        }
    }


    /**
     * Only the page at index 0 gets the result, and only if that fragment has been added; the
     * switch back to that page is posted, so it runs on a later main-thread pass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pagerAdapter.findAddedFragment(0)?.onActivityResult(requestCode, resultCode, data)
        binding?.viewPager?.let { viewPager -> viewPager.post { scrollToFirstPage(viewPager) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration lasts from onCreate to onDestroy, longer than the view, so the event
        // handler checks binding for null.
        FlagStore.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        FlagStore.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent<*>) {
        binding?.run {
            when (msg.message) {
                "manage_state_change" -> {
                    msg.data?.let {
                        // Data that is not a ManageState throws ClassCastException here; null data
                        // is ignored.
                        val state = it as ManageFileAdapter.ManageState
                        when (state) {
                            // Read shows the tabs; every other state hides them and shows the
                            // bottom bar.
                            ManageFileAdapter.ManageState.Read -> {
                                tabLayout.visibility = View.VISIBLE
                                bottomBar.visibility = View.GONE
                            }

                            else -> {
                                tabLayout.visibility = View.GONE
                                bottomBar.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                "disable_main_menu" -> {
                    msg.data?.let {
                        // The value acts as a selection count: 0 disables all three buttons and 1
                        // enables all of them. Above 1 only Info is disabled, so 3 keeps Share and
                        // Delete active. A negative value enables all three.
                        val disable = it as Int
                        val allDisable: Boolean = disable == 0
                        val multiDisable: Boolean = disable > 1

                        idManageMenuShare.isClickable = !allDisable
                        idManageMenuShare.setDimmed(allDisable)

                        idManageMenuDelete.isClickable = !allDisable
                        idManageMenuDelete.setDimmed(allDisable)

                        idManageMenuInfo.isClickable = !allDisable && !multiDisable
                        idManageMenuInfo.setDimmed(allDisable || multiDisable)
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private fun scrollToFirstPage(viewPager: NoScrollViewPager?) {
            viewPager?.currentItem = 0
        }
    }


    /**
     * Returns true unless the current page is a ManageFileFragment; in that case its
     * handleBackPressed result decides.
     */
    fun canGoBack(): Boolean {
        val manageFileFragment = pagerAdapter.findAddedFragment(currentPosition)
        if (manageFileFragment is ManageFileFragment) {
            //tab位于管理文件
            return manageFileFragment.handleBackPressed()
        }
        return true
    }

    enum class MenuType {
        Delete, Share, Info
    }
}
