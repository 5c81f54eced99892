/*
 * Hosts a three-page ViewPager kept in step with a bottom navigation bar, with the title and
 * header icon set for each page. Video conversion starts in startVideoPicker, which stores the
 * chosen ConvertType and opens the picker under request code 4097. Activity results and the
 * messages delivered to the @Subscribe handler both lead back into that method. A picker result
 * either redirects to the file, camera or Wi-Fi source or forwards the selection to the fragment
 * at index 1 and switches tabs. convertPath carries a camera-captured path from openCameraFile to
 * later results and messages. The activity registers with FlagStore in onCreate and unregisters in
 * onDestroy.
 */
package com.daldetra.video.converter.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import capture.CaptureStrategy
import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.extension.openCameraFile
import com.daldetra.video.converter.activity.extension.pickVideoFile
import com.daldetra.video.converter.activity.extension.selectConverterTab
import com.daldetra.video.converter.activity.extension.startWifiTransfer
import com.daldetra.video.converter.adapter.MainFragmentAdapter
import com.daldetra.video.converter.adapter.ManageFileAdapter
import com.daldetra.video.converter.databinding.ActivityMainBinding
import com.daldetra.video.converter.fragment.ConverterFragment
import com.daldetra.video.converter.utils.DisplayUtils
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.InstallUtils
import com.daldetra.video.converter.utils.RatePrefs
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.extension.clickAlphaWithTrigger
import com.zhihu.matisse.ui.MatisseActivity.ConvertType
import com.zhihu.matisse.ui.UpgradeDialogFragment
import event.FlagStore
import event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import path.PathUtils
import picker.SelectionBuilder

@Suppress("LocalVariableName", "KotlinConstantConditions")
class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    /**
     * Built lazily on supportFragmentManager; it serves as the pager's adapter and is also used to
     * look up added fragments by page index.
     */
    private val fragmentAdapter by lazy { MainFragmentAdapter(supportFragmentManager) }
    /**
     * Index of the selected page, updated in onPageSelected and read by onBackPressed; starts at
     * 0.
     */
    private var currentPage = 0
    /**
     * Set by the openCameraFile callback and stays null until a capture reports a path; read for
     * request codes 4104 and 4102 and for "video_convert_message".
     */
    private var convertPath: String? = null

    /**
     * The last type passed to startVideoPicker, reused whenever a result or message reopens the
     * picker.
     */
    private var convertType: ConvertType = ConvertType.CONVERT_MP4

    /**
     * Opens a video-only, countable picker that allows 9 selections when RatePrefs.isGooglePay()
     * is true and 1 otherwise, with capture off, 0.7 thumbnail scale and a 120dp grid cell
     * converted to pixels. isWebmEx, sources and filePaths are passed unchanged to forResult along
     * with request code 4097.
     */
    fun startVideoPicker(
        type: ConvertType,
        isWebmEx: Boolean,
        sources: ArrayList<Uri>? = null,
        filePaths: ArrayList<String?>? = null
    ) {
        convertType = type
        SelectionBuilder.from(this)
            .choose(MimeType.ofVideo())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(if (RatePrefs.isGooglePay()) 9 else 1)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "com.daldetra.video.converter.fileprovider"))
            .restrictOrientation(-1)
            .thumbnailScale(0.7f)
            .gridExpectedSize(DisplayUtils.dpToPx(this, 120f))
            .forResult(4097, type, isWebmEx, sources, filePaths)
    }

    companion object {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled 4097 result ends here silently, while a cancel for any other request code
        // reopens a plain picker with the stored convertType.
        val cancel = resultCode != RESULT_OK
        if (cancel) {
            when (requestCode) {
                4097 -> return
                else -> {
                    startVideoPicker(convertType, false)
                    return
                }
            }
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4097 -> {
                    // Yields null when data is null and 0 when the extra is missing; both fall
                    // through to the else branch like any value other than 18, 19 or 20.
                    val bucketId = data?.getIntExtra("open_file", 0)
                    when (bucketId) {
                        18 -> pickVideoFile()
                        19 -> openCameraFile {
                            convertPath = it
                        }

                        20 -> startWifiTransfer()
                        else -> {
                            // Only a non-empty selection is handled: the whole result is forwarded
                            // to the fragment at index 1 if it has been added, and the converter
                            // tab is selected even when it has not.
                            val path = data?.getStringArrayListExtra("extra_result_selection_path")
                            path?.let {
                                if (it.isNotEmpty()) {
                                    fragmentAdapter.findAddedFragment(1)
                                        ?.onActivityResult(requestCode, resultCode, data)
                                    selectConverterTab()
                                }
                            }
                        }
                    }

                }

                // If is_convert is true, the picker reopens with isWebmEx true and convertPath as
                // the single file path, which is null when no capture has set it; otherwise a
                // plain picker opens.
                4104 -> data?.let {
                    val isConvert = it.getBooleanExtra("is_convert", false)
                    if (isConvert) {
                        startVideoPicker(convertType, true, null, arrayListOf(convertPath))
                    } else {
                        startVideoPicker(convertType, false)
                    }
                }

                // The returned Uri is resolved to a path, and the picker opens with both the Uri
                // and the path; if no path resolves, nothing happens.
                4101 -> data?.data?.let { uri ->
                    val name = PathUtils.getPath(this, uri)
                    name?.let {
                        startVideoPicker(this.convertType, true, arrayListOf(uri), arrayListOf(name))
                    }
                }

                // Plays the captured file in Convert mode, or does nothing if convertPath is
                // unset.
                4102 -> convertPath?.let {
                    VideoPlayActivity.start(this, it, VideoPlayActivity.PlayType.Convert.name)
                }
            }
        }
    }

    /**
     * On a ConverterFragment page, back is passed on only when canGoBack() is true and is
     * swallowed otherwise; other pages and a missing fragment take the default behaviour.
     */
    override fun onBackPressed() {
        fragmentAdapter.findAddedFragment(currentPage)?.let {
            when (it) {
                is ConverterFragment -> {
                    if (it.canGoBack()) {
                        super.onBackPressed()
                    }
                }

                else -> super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        FlagStore.register(this)
        super.onCreate(savedInstanceState)

        with(binding) {
            viewPager.apply {
                // Three pages at most sit within this limit of the current one, so every page's
                // fragment stays retained after it is created.
                offscreenPageLimit = 3
                adapter = fragmentAdapter
                setNoScroll(false)
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Relies on the bottom menu items being in page order, so page 0 checks
                        // item 0, and so on.
                        bottomNav.menu.getItem(position).isChecked = true
                        currentPage = position
                        when (position) {
                            0 -> {
                                titleText.text = getString(2131886279)
                                // The header icon shows only on page 0.
                                headerIcon.visibility = View.VISIBLE
                            }

                            1 -> {
                                titleText.text = getString(2131886278)
                                headerIcon.visibility = View.GONE
                            }

                            2 -> {
                                titleText.text = getString(2131886284)
                                headerIcon.visibility = View.GONE
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }
            bottomNav.apply {
                // Set before the listener is attached, so this initial selection does not move the
                // pager.
                selectedItemId = R.id.navigation_converter
                setOnItemSelectedListener {
                    viewPager.currentItem = when (it.itemId) {
                        R.id.navigation_converter -> 0
                        R.id.navigation_manage -> 1
                        else -> 2
                    }
                    // Returning false leaves the item unselected by the listener; the checked
                    // state is set instead in onPageSelected once the page changes.
                    false
                }
            }
            headerAction.apply {
                // INVISIBLE rather than GONE keeps the action's space in the header layout.
                visibility = if (RatePrefs.isGooglePay()) View.INVISIBLE else View.VISIBLE
                clickAlphaWithTrigger {
                    UpgradeDetailsActivity.start(this@MainActivity)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        FlagStore.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        with(binding) {
            when (messageEvent.message) {
                "GoogleAllAccessPackPay" -> {
                    headerAction.visibility = if (RatePrefs.isGooglePay()) View.INVISIBLE else View.VISIBLE
                }

                "manage_state_change" -> {
                    @Suppress("UNCHECKED_CAST")
                    if (messageEvent.data != null) {
                        val state = messageEvent.data as ManageFileAdapter.ManageState

                        // Content and navigation show only in the Read state; any other
                        // ManageState hides both.
                        contentLayout.visibility = if (state == ManageFileAdapter.ManageState.Read) View.VISIBLE
                        else View.GONE

                        bottomNav.visibility = if (state == ManageFileAdapter.ManageState.Read) View.VISIBLE
                        else View.GONE
                    }
                }

                "wifi_convert_message" -> if (messageEvent.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    val list = messageEvent.data as ArrayList<String?>
                    val isEmpty = list.isEmpty()
                    // An empty list reopens a plain picker, while a non-empty one becomes the file
                    // paths with isWebmEx true.
                    if (isEmpty) startVideoPicker(convertType, false)
                    else startVideoPicker(convertType, true, null, list)
                }

                "video_convert_message" -> {
                    if (messageEvent.data != null) {
                        // true reuses convertPath as the single file path, exactly as an
                        // is_convert result under 4104 does.
                        val boolean = messageEvent.data as Boolean
                        if (boolean) {
                            startVideoPicker(convertType, true, null, arrayListOf(convertPath))
                        } else {
                            startVideoPicker(convertType, false)
                        }
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Checked on every focus gain, so the dialog can appear again each time
        // shouldShowRateDialog returns true.
        if (hasFocus && InstallUtils.shouldShowRateDialog(this)) {
            UpgradeDialogFragment.show(
                supportFragmentManager,
                2131886408,
                2131886405,
                2131231070,
                2131886407,
                2131886406,
                UpgradeDialogFragment.UpgradeType.Select.name
            ) { which ->
                when (which) {
                    // Choice 0 contacts support and choice 1 rates the app and then clears the
                    // rate-us prompt flag; any other value is ignored.
                    0 -> FileUtils2.contactSupport(this)
                    1 -> {
                        FileUtils2.rateApp(this, false)
                        RatePrefs.setRateUsPrompted(false)
                    }
                }
            }
        }
    }
}
