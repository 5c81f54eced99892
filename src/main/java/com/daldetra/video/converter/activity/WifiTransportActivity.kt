/*
 * Ties the FTP server's lifetime to this screen: onCreate attaches the upload listener before it
 * starts the server, and onDestroy detaches it before it stops the server. Uploads arrive on the
 * server's thread. Only supported videos are kept, their details are read on that thread, and only
 * the adapter change is posted to the UI thread. showList swaps the list and the empty view, and
 * the adapter's empty callback drives it as well. Sending posts the received paths under a
 * FlagStore key and closes the screen.
 */
package com.daldetra.video.converter.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alretix.filetransfer.ptpc.swiftp.AppSettings
import com.alretix.filetransfer.ptpc.swiftp.FtpServerHelper
import com.alretix.filetransfer.ptpc.swiftp.NetworkHelper
import com.daldetra.video.converter.R
import com.daldetra.video.converter.adapter.WifiTransFileAdapter
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.databinding.ActivityWifiTransportBinding
import com.daldetra.video.converter.model.ConvertFileModel
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.NetworkUtils
import com.daldetra.video.converter.utils.WifiApUtil
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import event.FlagStore

/**
 * Receives videos from a computer: runs the FTP server, shows its address and the steps, lists
 * each video that arrives, and hands them on to the picker.
 */
class WifiTransportActivity : BaseBindingActivity<ActivityWifiTransportBinding>(ActivityWifiTransportBinding::inflate) {

    private val adapter by lazy { WifiTransFileAdapter(this) }
    private val convertModel by lazy { ConvertFileModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            toolbarBinding.idToolbarTitle.setText(R.string.wifi_title)
            recyclerView.layoutManager = LinearLayoutManager(this@WifiTransportActivity)
            recyclerView.adapter = adapter
            // When the adapter reports it has no rows left, the empty view comes back.
            adapter.setOnEmptyListener { showList(false) }
            // The screen opens empty even if files from an earlier visit are still in the server
            // folder, since only new uploads add rows.
            showList(false)
            setViewsClickAlphaWithTrigger<View>({ view: View ->
                when (view) {
                    toolbarBinding.idToolbarBack -> finish()
                    fifthLabel -> sendFiles()
                }
            }, toolbarBinding.idToolbarBack, fifthLabel)
        }
        // Set before init so that an upload finishing right after the server starts is not missed.
        FtpServerHelper.setUploadListener { file ->
            // A video that arrived becomes a row; other files stay in the folder unlisted.
            if (convertModel.isSupportedFormat(this, file.path)) {
                // Size, duration and type are read here on the server's thread; only the row
                // insertion runs on the UI thread.
                val bean = ConvertFileBean().apply {
                    originalPath = file.path
                    name = file.name
                    size = file.length()
                    duration = convertModel.getDurationText(file.path)
                    type = FileUtils2.getFileExtension(file.path)
                    modifyTime = file.lastModified()
                }
                runOnUiThread {
                    adapter.addFileIfAbsent(bean)
                    showList(true)
                }
            }
        }
        // init returns early when a server is already up, so this does not start a second one.
        FtpServerHelper.init(this)
        showAddress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached first so that no upload finishing during shutdown reaches a destroyed activity.
        FtpServerHelper.setUploadListener(null)
        // Stops the process-wide server, so leaving this screen ends every transfer.
        FtpServerHelper.stop()
    }

    private fun showAddress() {
        val address = NetworkHelper.getLocalInetAddress()
        // The device's own hotspot counts as a network too, since a computer can join it.
        val onNetwork = NetworkUtils.isWifiOrWired(this) || WifiApUtil.isWifiApEnabled()
        with(binding) {
            firstLabel.setText(if (onNetwork) R.string.wifi_step_connected else R.string.wifi_step_connect)
            secondLabel.setText(R.string.wifi_step_address)
            thirdLabel.text = if (address == null) getString(R.string.wifi_no_address)
            else "ftp://${address.hostAddress}:${AppSettings.getPortNumber()}/"
            fourthLabel.setText(R.string.wifi_step_upload)
        }
    }

    private fun showList(hasFiles: Boolean) {
        binding.recyclerView.visibility = if (hasFiles) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (hasFiles) View.GONE else View.VISIBLE
    }

    /**
     * The received videos go to the picker, which MainActivity opens with them for their output
     * settings.
     */
    private fun sendFiles() {
        // The paths are copied into an ArrayList before posting; a row with no originalPath goes
        // in as null.
        FlagStore.post("wifi_convert_message", ArrayList<String?>(adapter.items.map { it.originalPath }))
        finish()
    }
}
