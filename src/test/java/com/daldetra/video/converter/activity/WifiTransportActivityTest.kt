/*
 * Runs the Wi-Fi transfer path against the app's FTP server: the server listens on a port chosen
 * in setUp, and upload sends files to it with Apache Commons Net. The first test goes from main's
 * picker result to WifiTransportActivity, waits for the uploaded files to appear as rows, deletes
 * one, and checks that the rest is handed to a new picker request with the same convert type. The
 * second test only builds the FTP screen and reads the address it shows. Both depend on the port
 * being written to the server's preferences before any screen starts.
 */
package com.daldetra.video.converter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alretix.filetransfer.ptpc.swiftp.AppSettings
import com.alretix.filetransfer.ptpc.swiftp.gui.SwiftpActivity
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.ui.MatisseActivity
import formatting.formatFileSize
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiTransportActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var port = 0

    @Before
    fun setUp() {
        TestApp.reset()
        // Binding port 0 makes the system pick a free port; the socket is closed at once so the
        // server can take the same number.
        port = ServerSocket(0).use { it.localPort }
        // commit writes synchronously, so the port is stored before any activity reads
        // AppSettings.
        app.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().putInt(AppSettings.KEY_PORT, port).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun upload(vararg files: File) {
        val ftp = FTPClient()
        ftp.connect("127.0.0.1", port)
        assertTrue(ftp.login("anonymous", "test@localhost"))
        // Passive mode lets the client open the data connection, and binary type keeps bytes
        // unchanged, so stored lengths can be compared later.
        ftp.enterLocalPassiveMode()
        ftp.setFileType(FTP.BINARY_FILE_TYPE)
        files.forEach { file -> file.inputStream().use { assertTrue(ftp.storeFile(file.name, it)) } }
        ftp.logout()
        ftp.disconnect()
    }

    @Test
    fun receivesVideosOverFtpAndSendsThemToThePicker() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.startVideoPicker(MatisseActivity.ConvertType.CONVERT_AVI, false)
        val request = shadowOf(main).nextStartedActivityForResult
        // The picker's result carries "open_file" = 20, which makes main start the Wi-Fi screen
        // built on the next line from main's started intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("open_file", 20))
        val wifi = Robolectric.buildActivity(WifiTransportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The shown address must end with the port from setUp, showing the server took its port
        // from the preferences.
        assertTrue(wifi.binding.thirdLabel.text.endsWith(":$port/"))

        val first = TestApp.makeVideo(File(app.cacheDir, "first.mp4"))
        val second = TestApp.makeVideo(File(app.cacheDir, "second.mp4"), seconds = 3)
        upload(first, second)
        val list = wifi.binding.recyclerView
        // Rows appear before their sizes are filled, so the wait holds until both rows are bound
        // and both size texts are non-empty.
        TestApp.waitFor {
            list.adapter!!.itemCount == 2 && (0..1).all {
                list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.id_item_convert_file_size)?.text?.isNotEmpty() == true
            }
        }
        fun rowText(index: Int, id: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("first.mp4", "second.mp4"), listOf(rowText(0, R.id.id_item_convert_file_name), rowText(1, R.id.id_item_convert_file_name)))
        assertEquals(listOf(formatFileSize(first.length()), formatFileSize(second.length())),
            listOf(rowText(0, R.id.id_item_convert_file_size), rowText(1, R.id.id_item_convert_file_size)))
        assertEquals(View.VISIBLE, list.visibility)

        // Deleting asks first; only the confirm button in the warning dialog removes the row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.menu_convert_delete).performClick()
        idle()
        val confirm = wifi.supportFragmentManager.findFragmentByTag("WarnDialogFragment") as WarnDialogFragment
        confirm.dialog!!.findViewById<View>(R.id.id_warning_pos).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)

        // fifthLabel closes the screen and starts the picker again for a result with the remaining
        // file path.
        wifi.binding.fifthLabel.performClick()
        idle()
        assertTrue(wifi.isFinishing)
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(4097, picker.requestCode)
        val received = picker.intent.getStringArrayListExtra(MatisseActivity.EXTRA_PATHS)!!
        assertEquals(listOf("second.mp4"), received.map { File(it).name })
        // A length equal to the uploaded file shows the received copy is whole.
        assertEquals(second.length(), File(received[0]).length())
        assertEquals(MatisseActivity.ConvertType.CONVERT_AVI.name, picker.intent.getStringExtra(MatisseActivity.EXTRA_CONVERT_TYPE))
    }

    @Test
    fun theFtpScreenShowsTheAddressWithTheSettingsPort() {
        val screen = Robolectric.buildActivity(SwiftpActivity::class.java).setup().get()
        val address = screen.findViewById<TextView>(R.id.tv_ip).text.toString()
        assertTrue(address, Regex("ftp://[0-9.]+:$port/").matches(address))
    }
}
