/*
 * Checks the conversion queue in ConvertFileFragment, hosted in a bare BaseActivity. pick hands
 * the fragment the same result intent the picker would return, so files go straight into the queue
 * without opening the picker. Conversion moves on by itself over time, so each check waits through
 * TestApp.waitFor for a row, a stored record or the percent text to reach the expected state. The
 * stored records, read through loadConvertFiles and loadAllConvertFiles, are a second source
 * compared with the list, and completion events from FlagStore are counted in completed.
 */
package com.daldetra.video.converter.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.base.BaseActivity
import com.daldetra.video.converter.model.ConvertFileModel.ConvertType
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import event.FlagStore
import event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.loadAllConvertFiles
import storage.loadConvertFiles
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConvertFileFragmentTest {
    private lateinit var activity: BaseActivity
    private lateinit var fragment: ConvertFileFragment
    /**
     * Looked up on each use, since rows and the adapter change as conversions finish.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.convert_file_list)
    private val completed = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: MessageEvent<*>) {
        // Only the message is stored; the number of entries equals the number of completed
        // conversions.
        if (event.message == "convert_file_complete") completed.add(event.message)
    }

    @Before
    fun setUp() {
        TestApp.reset()
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        fragment = ConvertFileFragment()
        // commitNow adds the fragment synchronously, so its views exist before any step runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        FlagStore.register(this)
    }

    private fun pick(vararg files: File) {
        // The extras mirror the picker's result: the paths, the target type "avi", and the size,
        // frame and dps values passed as -1.
        val result = Intent()
            .putStringArrayListExtra("extra_result_selection_path", ArrayList(files.map { it.path }))
            .putExtra("extra_result_type", "avi")
            .putIntegerArrayListExtra("extra_result_size", arrayListOf(-1, -1))
            .putExtra("extra_result_frame", -1)
            .putExtra("extra_result_dps", -1)
        // Calling onActivityResult directly with request code 4097 and RESULT_OK queues the paths
        // as if the picker had returned.
        fragment.onActivityResult(4097, Activity.RESULT_OK, result)
    }

    private fun row(index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    private fun rowText(index: Int, id: Int) = row(index).findViewById<TextView>(id).text.toString()

    @Test
    fun convertsThePickedVideosOneAtATimeAndFailsOnANonVideo() {
        val a = TestApp.makeVideo(File(activity.cacheDir, "a.mp4"), seconds = 15, size = "640x360")
        val b = TestApp.makeVideo(File(activity.cacheDir, "b.mp4"))
        val notes = File(activity.cacheDir, "notes.mp4").apply { writeText("not a video") }
        // The non-video file is picked last, so both real videos are converted before it fails.
        pick(a, b, notes)

        TestApp.waitFor { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        // Each name is the picked file's base name with the "avi" type from the result.
        assertEquals(listOf("a.avi", "b.avi", "notes.avi"), (0..2).map { rowText(it, R.id.id_item_convert_file_name) })
        // The first row converts and shows its progress while the others wait.
        TestApp.waitFor { rowText(0, R.id.id_item_convert_file_convertPercent).let { it.isNotEmpty() && it != "0%" } }
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.id_item_convert_file_converting).visibility)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.id_item_convert_file_wait).visibility)

        // Finished rows leave the list, so one remaining row whose record reads Error means both
        // videos completed and the text file failed.
        TestApp.waitFor { list.adapter?.itemCount == 1 && activity.loadConvertFiles().firstOrNull()?.convertState == ConvertType.Error.name }
        assertEquals(2, completed.size)
        // loadConvertFiles(true) returns the finished records; sorting by modifyTime puts them in
        // the order they finished.
        val done = activity.loadConvertFiles(true).sortedBy { it.modifyTime }
        assertEquals(listOf("a.avi", "b.avi"), done.map { it.name })
        done.forEach {
            assertTrue(File(it.filePath).length() > 0)
            assertEquals(File(it.filePath).parentFile, File(done[0].filePath).parentFile)
        }
        // The finished record keeps the source's 640x360 size.
        assertEquals(listOf(640, 360), listOf(done[0].width, done[0].height))
        assertTrue(done[0].filePath.endsWith("/Download/Media Studio/Video/a.avi"))
        TestApp.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.id_item_convert_file_error).visibility)
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.id_item_convert_file_select).visibility)
    }

    @Test
    fun deletingTheRunningRowCancelsItsConversion() {
        // A 20-second clip leaves time to delete it while it is still converting.
        val long = TestApp.makeVideo(File(activity.cacheDir, "long.mp4"), seconds = 20, size = "640x360")
        pick(long)
        TestApp.waitFor { list.findViewHolderForAdapterPosition(0) != null && rowText(0, R.id.id_item_convert_file_convertPercent).let { it.isNotEmpty() && it != "0%" } }
        // The record exists while converting, so its output path is known before the conversion
        // ends.
        val output = File(activity.loadAllConvertFiles().single().filePath)

        row(0).findViewById<View>(R.id.menu_convert_delete).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val dialog = activity.supportFragmentManager.findFragmentByTag("WarnDialogFragment") as WarnDialogFragment
        dialog.dialog!!.findViewById<View>(R.id.id_warning_pos).performClick()

        TestApp.waitFor { list.adapter?.itemCount == 0 }
        assertTrue(activity.loadAllConvertFiles().isEmpty())
        // Cancelling removes both the record and the partly written output, and the empty view
        // replaces the list.
        assertFalse(output.exists())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.convert_empty_view).visibility)
    }
}
