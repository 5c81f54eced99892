/*
 * Robolectric tests for ConvertFileModel that work on real generated videos. They cover format and
 * size conversion with progress reports, cancelling through exitConvert, failure on a file that is
 * not a video, reading a first frame, naming outputs and ordering a queue by state. convert()
 * starts a job in the activity's lifecycleScope and blocks in TestApp.waitFor until the callback
 * reports finish, error or cancel. It keeps every progress value sent before that end.
 */
package com.daldetra.video.converter.model

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briribex.videosdk.edit.nativePort.CGEFFmpegNativeLibrary
import com.briribex.videosdk.util.VideoUtil
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.bean.ConvertFileBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertFileModelTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own model and no job
     * carries over.
     */
    private val model = ConvertFileModel()
    private lateinit var activity: AppCompatActivity
    /**
     * This is a getter because the activity only exists after setUp runs.
     */
    private val dir get() = activity.cacheDir

    @Before
    fun setUp() {
        TestApp.reset()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Run records what the conversion callback reported, so the test can assert on it after the
     * job ends.
     */
    private class Run {
        val progress = mutableListOf<Float>()
        var finish = false
        var error = false
        var cancel = false
        /**
         * A run counts as over as soon as any one of the three end flags is set.
         */
        val ended get() = finish || error || cancel
    }

    /**
     * With the default width and height of -1, the output keeps the input's size: a 640x360 input
     * yields 640x360, as the first test asserts.
     */
    private fun convert(input: File, output: File, width: Int = -1, height: Int = -1, onProgress: () -> Unit = {}): Run {
        val run = Run()
        model.convertFile(activity, activity.lifecycleScope, input.path, output.path, width, height, -1, -1) { progress, _, finish, error, cancel ->
            run.finish = finish
            run.error = error
            run.cancel = cancel
            // Progress is recorded only while no end flag is set, so the closing callback's value
            // is left out and onProgress never runs after the end.
            if (!run.ended) {
                run.progress.add(progress)
                onProgress()
            }
        }
        // The call blocks here because the job reports back asynchronously on the lifecycle scope.
        TestApp.waitFor { run.ended }
        return run
    }

    @Test
    fun convertsToAnotherFormatAndSizeWithProgress() {
        val input = TestApp.makeVideo(File(dir, "in.mp4"), seconds = 12, size = "640x360")
        val avi = File(dir, "out.avi")
        val run = convert(input, avi)
        assertTrue(run.finish)
        // Every recorded value must lie in the range (0, 1], so a progress report of zero fails
        // the test.
        assertTrue(run.progress.isNotEmpty() && run.progress.all { it > 0f && it <= 1f })
        assertEquals(listOf(640, 360), VideoUtil.getVideoInfo(avi.path).let { listOf(it.width, it.height) })
        // A 12-second input gives the text 00:12 in minutes and seconds.
        assertEquals("00:12", model.getDurationText(avi.path))

        val small = File(dir, "small.mp4")
        assertTrue(convert(input, small, 160, 90).finish)
        val info = VideoUtil.getVideoInfo(small.path)
        assertEquals(listOf(160, 90), listOf(info.width, info.height))
        // The duration may drift by up to 0.2 s through the resize, so 11.8 to 12.2 passes.
        assertEquals(12f, info.duration, 0.2f)
    }

    @Test
    fun exitConvertCancelsTheRunningJobAndANonVideoFails() {
        val input = TestApp.makeVideo(File(dir, "long.mp4"), seconds = 10, size = "640x360")
        val output = File(dir, "long.avi")
        // onProgress calls exitConvert at the first progress report, so the run must end as
        // cancelled and must leave no output file behind.
        val run = convert(input, output) { model.exitConvert() }
        assertTrue(run.cancel)
        assertFalse(output.exists())

        val text = File(dir, "notes.mp4").apply { writeText("not a video") }
        assertTrue(convert(text, File(dir, "notes.avi")).error)
        assertNull(VideoUtil.getVideoInfo(text.path))
        // When a file cannot be read as a video, the duration text falls back to 00:00 instead of
        // failing.
        assertEquals("00:00", model.getDurationText(text.path))
    }

    @Test
    fun thumbnailIsTheFirstFrameAtTheVideosSize() {
        val input = TestApp.makeVideo(File(dir, "thumb.mp4"), size = "320x240")
        val bitmap = CGEFFmpegNativeLibrary().nativeGetFrameBitmap(input.path, 0L)
        assertEquals(listOf(320, 240), listOf(bitmap.width, bitmap.height))
        // A path with no file behind it gives a null bitmap rather than an exception.
        assertNull(CGEFFmpegNativeLibrary().nativeGetFrameBitmap(File(dir, "missing.mp4").path, 0L))
    }

    @Test
    fun outputNamesAvoidFilesOnDiskAndQueuedOutputs() {
        // The output goes into a folder named Video and keeps the source's base name with the new
        // extension, so clip.mov becomes clip.mp4.
        val first = model.getAvailablePath("/sdcard/DCIM/clip.mov", "mp4", emptyList())
        assertEquals("Video", File(first).parentFile!!.name)
        assertEquals("clip.mp4", File(first).name)

        File(first).writeText("x")
        val second = model.getAvailablePath("/sdcard/DCIM/clip.mov", "mp4", emptyList())
        // Once clip.mp4 exists on disk, the next name gets a counter: clip (1).mp4.
        assertEquals("clip (1).mp4", File(second).name)

        val queued = listOf(ConvertFileBean().apply { filePath = second })
        // Queued outputs count as taken just like files on disk. clip.mp4 is on disk and clip
        // (1).mp4 is queued, so even a source from another folder gets clip (2).mp4.
        assertEquals("clip (2).mp4", File(model.getAvailablePath("/other/clip.avi", "mp4", queued)).name)
    }

    @Test
    fun queueRunsConvertingThenWaitingThenFailed() {
        fun bean(state: ConvertFileModel.ConvertType, name: String) =
            ConvertFileBean().apply { convertState = state.name; this.name = name }
        val list = mutableListOf(
            bean(ConvertFileModel.ConvertType.Error, "e"),
            bean(ConvertFileModel.ConvertType.Wait, "w1"),
            bean(ConvertFileModel.ConvertType.Converting, "c"),
            bean(ConvertFileModel.ConvertType.Wait, "w2"),
        )
        model.sortByState(list)
        // Converting items come first, then waiting items, then failed ones. w1 staying ahead of
        // w2 shows that items with the same state keep their order.
        assertEquals(listOf("c", "w1", "w2", "e"), list.map { it.name })
    }
}
