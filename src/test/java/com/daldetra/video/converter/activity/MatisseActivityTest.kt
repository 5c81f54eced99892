/*
 * Robolectric tests of choosing videos for conversion from the main screen. The picker activity is
 * built from the intent the main activity starts and driven by clicks, and its result is handed
 * back to the main activity, which queues the conversion in the database. The second test follows
 * the other result codes the picker can return: a document pick, a camera capture and the Wi-Fi
 * transfer screen. Each test starts from TestApp.reset, so nothing from an earlier test's database
 * or singletons remains.
 */
package com.daldetra.video.converter.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldetra.video.converter.MediaStoreProvider
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.zhihu.matisse.ui.CustomItemView
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivity.ConvertType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import storage.loadAllConvertFiles
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatisseActivityTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestApp.reset()
        // Built after the reset, so it binds to fresh singletons and an empty database.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun click(view: View) {
        view.performClick()
        // Each tap is followed by 200 ms of looper time, so work the click handler posts, such as
        // fragment changes, finishes before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun openPicker(type: ConvertType): Pair<ShadowActivity.IntentForResult, MatisseActivity> {
        main.startVideoPicker(type, false)
        // Only the intent is recorded, and the picker activity is then built by hand from it.
        val request = shadowOf(main).nextStartedActivityForResult
        // receiveResult later reuses this intent, so the result reaches main under the same
        // request code.
        assertEquals(4097, request.requestCode)
        return request to Robolectric.buildActivity(MatisseActivity::class.java, request.intent).setup().get()
    }

    /** Taps the entry of the open value list that reads text. */
    private fun choose(picker: MatisseActivity, text: String) {
        val list = picker.findViewById<RecyclerView>(R.id.fragment_video_format_rv)
        // Gives the list time to lay out its rows. Only rows that are laid out have a view holder
        // to tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // mapNotNull drops positions without a holder, so text on a row that is not laid out makes
        // first throw NoSuchElementException.
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        val r = row.first { it.findViewById<TextView>(R.id.format_name).text == text }
        click(r)
    }

    private fun rightText(picker: MatisseActivity, id: Int) = picker.findViewById<CustomItemView>(id).getRightText()

    @Test
    fun choosesAVideoAndSettingsAndHandsThemToTheQueue() {
        // A real 2 second 320x240 file in the cache directory becomes the only video the media
        // store returns.
        val video = TestApp.makeVideo(File(main.cacheDir, "clip.mp4"))
        MediaStoreProvider.register(video)
        val (request, picker) = openPicker(ConvertType.CONVERT_OTHER)

        val grid = picker.findViewById<RecyclerView>(R.id.recyclerview)
        // Runs everything posted so the grid has loaded the media rows before its first holder is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        // The check view shows the selection order, so the first video chosen reads 1.
        assertEquals("1", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.check_view).text)
        click(picker.findViewById(R.id.matisse_choose_next))

        // mp4 is ConvertSettingStore's default when no format has been saved.
        assertEquals("mp4", rightText(picker, R.id.video_format))
        click(picker.findViewById(R.id.video_format))
        choose(picker, "avi")
        assertEquals("avi", rightText(picker, R.id.video_format))
        click(picker.findViewById(R.id.video_resolution))
        choose(picker, "854x480")
        assertEquals("854x480", rightText(picker, R.id.video_resolution))

        // A pro value asks an unpaid user to upgrade and changes nothing. (A row takes one tap in
        // 600 ms.)
        Thread.sleep(600)
        click(picker.findViewById(R.id.video_resolution))
        choose(picker, "1920x1080")
        // In a fresh test the user has not paid, so tapping 1920x1080 only starts the upgrade
        // screen.
        assertEquals(UpgradeDetailsActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        picker.onBackPressed()
        // After going back, the resolution must still show the free value chosen before.
        assertEquals("854x480", rightText(picker, R.id.video_resolution))

        click(picker.findViewById(R.id.format_convert))
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Robolectric does not carry a result between activities built separately, so the picker's
        // result is delivered to main by hand.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        // The queue entry is written after background work, so the test polls the database instead
        // of checking at once.
        TestApp.waitFor { main.loadAllConvertFiles().isNotEmpty() }
        val queued = main.loadAllConvertFiles().single()
        // The name keeps the source's base name with the chosen extension, so clip.mp4 becomes
        // clip.avi.
        assertEquals(listOf(video.path, "clip.avi", "avi"), listOf(queued.originalPath, queued.name, queued.type))
        // 854x480 is stored as width and height, and the frame rate and bit rate left at
        // "original" are stored as -1.
        assertEquals(listOf(854, 480, -1, -1), listOf(queued.width, queued.height, queued.frame, queued.dps))
        // After queuing, main shows its second page, index 1.
        assertEquals(1, main.binding.viewPager.currentItem)
    }

    /**
     * Skips the picker's screens and returns only the open_file code, as the picker does for its
     * other ways in.
     */
    private fun otherWay(code: Int) {
        val (request, _) = openPicker(ConvertType.CONVERT_MP4)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("open_file", code))
    }

    @Test
    fun theOtherWaysReachTheirBranches() {
        val video = TestApp.makeVideo(File(main.cacheDir, "picked.mp4"))
        // Code 18 must make main open the system document picker with request code 4101.
        otherWay(18)
        val document = shadowOf(main).nextStartedActivityForResult
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT, "4101"), listOf(document.intent.action, document.requestCode.toString()))
        // A file URI serves as the chosen document. Main then starts the picker again with that
        // path preset.
        shadowOf(main).receiveResult(document.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        val preset = shadowOf(main).nextStartedActivityForResult
        assertEquals(arrayListOf(video.path), preset.intent.getStringArrayListExtra(MatisseActivity.EXTRA_PATHS))
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, preset.intent).setup().get()
        // With a preset path, the picker opens directly on the format settings instead of the
        // video grid.
        assertTrue(picker.getFormatFragment()!!.isVisible)

        // The camera permission is granted first so that code 19 goes straight to the capture
        // intent instead of a permission request.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        otherWay(19)
        val capture = shadowOf(main).nextStartedActivityForResult
        assertEquals(listOf(MediaStore.ACTION_VIDEO_CAPTURE, "4102"), listOf(capture.intent.action, capture.requestCode.toString()))
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output URI comes from the app's FileProvider, which is why reset clears that
        // provider's path cache.
        assertEquals("com.daldetra.video.converter.fileprovider", output.authority)
        // The capture result carries no data, so main must use the file behind the URI it supplied
        // and open the player with the Convert type.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, player.component!!.className)
        assertEquals("Convert", player.getStringExtra("convert_play_video_type"))
        // The player's path must end in the same file name as the last segment of the output URI.
        assertEquals(File(player.getStringExtra("convert_play_video_path")!!).name, output.lastPathSegment)

        otherWay(20)
        // Code 20 opens the Wi-Fi transfer screen with a plain start, not for a result.
        assertEquals(WifiTransportActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
