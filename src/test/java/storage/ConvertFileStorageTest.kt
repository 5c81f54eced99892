/*
 * Robolectric test of the Context extensions that save, load and delete ConvertFileBean rows,
 * checking every change after TestApp.reopenDatabase(). With no argument, loadConvertFiles gives
 * the items that are not complete (Wait and Error). Given true, it gives the complete ones, while
 * loadAllConvertFiles gives every row.
 */
package storage

import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.model.ConvertFileModel.ConvertType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertFileStorageTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestApp.reset()

    /**
     * The id starts as null, so the first save inserts a row. Every other field is given a
     * distinct value so that each column can be checked after a reopen.
     */
    private fun bean(name: String, state: ConvertType) = ConvertFileBean(
        null, File(context.filesDir, "$name.avi").path, "/src/$name.mp4", state.name, "$name.avi",
        2048, 1000, "00:05", "avi", 640, 360, 25, 800
    )

    @Test
    fun beansSurviveAReopenAndUpdateAndDeleteTheirRows() {
        val waiting = bean("a", ConvertType.Wait)
        val failed = bean("b", ConvertType.Error)
        val done = bean("c", ConvertType.Complete)
        listOf(waiting, failed, done).forEach { context.saveConvertFile(it) }
        // Saving writes the new row id back into the same bean object.
        assertNotNull(waiting.id)

        // Reopening makes the reads below come from the stored rows, not from anything held in
        // memory.
        TestApp.reopenDatabase()
        val queue = context.loadConvertFiles()
        assertEquals(listOf("a.avi", "b.avi"), queue.map { it.name })
        val a = queue[0]
        assertEquals(listOf("/src/a.mp4", "Wait", "00:05", "avi"), listOf(a.originalPath, a.convertState, a.duration, a.type))
        assertEquals(listOf(2048L, 1000L), listOf(a.size, a.modifyTime))
        assertEquals(listOf(640, 360, 25, 800), listOf(a.width, a.height, a.frame, a.dps))

        a.convertState = ConvertType.Complete.name
        // Saving a bean that already has an id updates its row instead of adding one, so the total
        // stays at three rows.
        context.saveConvertFile(a)
        TestApp.reopenDatabase()
        assertEquals(listOf("a.avi", "c.avi"), context.loadConvertFiles(true).map { it.name })
        assertEquals(3, context.loadAllConvertFiles().size)

        val output = File(done.filePath).apply { writeText("video") }
        // Deleting removes both the row and the output file at the bean's filePath.
        context.deleteConvertFile(context.loadConvertFiles(true).first { it.name == "c.avi" })
        TestApp.reopenDatabase()
        assertEquals(listOf("a.avi"), context.loadConvertFiles(true).map { it.name })
        assertFalse(output.exists())
    }
}
