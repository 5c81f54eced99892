/*
 * Checks the converted-files tab of the Converter page: selection, the bottom edit bar, delete,
 * file info, share, back handling, rebuild and swipe menus. setUp writes three real videos into
 * the output folder and saves a completed record for each, with modify times 1000, 2000 and 3000
 * ms, then opens MainActivity, picks the manage item in the bottom menu and selects tab 1. The
 * list shows the newest first, so row 0 is "new.mp4" and the files list, kept in creation order,
 * is the reverse of the rows. Dialogs from the edit bar live in the manage fragment's child
 * manager, while the swipe menu's warning is found in the activity's manager.
 */
package com.daldetra.video.converter.fragment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.activity.MainActivity
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.model.ConvertFileModel.ConvertType
import com.daldetra.video.converter.utils.FileUtils
import com.daldetra.video.converter.widget.SwipeMenuLayout
import com.daldetra.video.converter.widget.dialog.FileInfoDialog
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.google.android.material.tabs.TabLayout
import formatting.formatFileSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.loadConvertFiles
import storage.saveConvertFile
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ManageFileFragmentTest {
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Creation order: old, middle, new, so files[2] is the newest file and row 0 at the start.
     */
    private lateinit var files: List<File>
    private val list get() = main.findViewById<RecyclerView>(R.id.id_manage_contents)
    /**
     * Picks fragments by index: the activity's second fragment, as a ConverterFragment, then the
     * second fragment in its child manager, which holds the converted-files list.
     */
    private val manage get() = (main.supportFragmentManager.fragments[1] as ConverterFragment).childFragmentManager.fragments[1]

    @Before
    fun setUp() {
        TestApp.reset()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Converted files stand in the output folder, as the conversion queue writes them.
        files = listOf("old", "middle", "new").mapIndexed { index, name ->
            val file = TestApp.makeVideo(File(FileUtils.getOutputDir(), "$name.mp4"), seconds = 2)
            // modifyTime is 1000L * (index + 1), giving 1000, 2000 and 3000 ms; the record also
            // gives each file "00:02" and a 320 by 240 size that the info sheet shows later.
            context.saveConvertFile(ConvertFileBean(null, file.path, file.path, ConvertType.Complete.name, file.name,
                file.length(), 1000L * (index + 1), "00:02", "mp4", 320, 240, -1, -1))
            file
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // The Converter page from the bottom menu, then its converted-files tab.
        main.binding.bottomNav.selectedItemId = R.id.navigation_manage
        idle()
        // Tab 1 is the converted-files tab, which is why the view pager's current item is 1.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun row(index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * Reads every row through its view holder, so it throws if any row is not bound.
     */
    private fun names() = (0 until list.adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.id_item_convert_file_name).text.toString() }

    @Test
    fun selectsDeletesShowsInfoAndSharesConvertedFiles() {
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(listOf("new.mp4", "middle.mp4", "old.mp4"), names())

        // Tapping the select area starts selection with row 0; a tap on row 1's content then adds
        // it, giving two selected files.
        click(row(0).findViewById(R.id.id_item_convert_file_select_area))
        click(row(1).findViewById(R.id.id_item_file_content))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottom_bar).visibility)
        assertEquals(View.GONE, main.binding.bottomNav.visibility)
        // With two files selected, the info button is dimmed to 0.67 and not clickable.
        assertEquals(0.67f, main.findViewById<View>(R.id.id_manage_menu_info).findViewById<View>(R.id.id_image_text_icon).alpha)
        assertFalse(main.findViewById<View>(R.id.id_manage_menu_info).isClickable)
        click(main.findViewById(R.id.id_manage_menu_share))
        // The share is wrapped in a chooser, so the real send intent sits in its EXTRA_INTENT
        // extra.
        val several = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.action)
        assertEquals("video/*", several.type)
        assertEquals(listOf("new.mp4", "middle.mp4"), several.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })

        click(main.findViewById(R.id.id_manage_menu_delete))
        // The confirm dialog is shown from the manage fragment, so it is found in that fragment's
        // child manager.
        val confirm = manage.childFragmentManager.findFragmentByTag("WarnDialogFragment") as WarnDialogFragment
        click(confirm.dialog!!.findViewById(R.id.id_warning_pos))
        assertEquals(listOf("old.mp4"), names())
        assertEquals(listOf("old.mp4"), main.loadConvertFiles(true).map { it.name })
        // files is in creation order, so only old.mp4, the unselected file, is left on disk.
        assertEquals(listOf(true, false, false), files.map { it.exists() })

        // Selection is still on after the delete, so this tap selects the remaining row for the
        // info sheet.
        click(row(0).findViewById(R.id.id_item_file_content))
        click(main.findViewById(R.id.id_manage_menu_info))
        val info = manage.childFragmentManager.fragments.filterIsInstance<FileInfoDialog>().single().dialog!!
        assertEquals(formatFileSize(files[0].length()), info.findViewById<TextView>(R.id.id_file_info_size).text)
        assertEquals("00:02", info.findViewById<TextView>(R.id.id_file_info_time).text)
        // The size is written with a capital X, from the 320 and 240 saved in setUp.
        assertEquals("320X240", info.findViewById<TextView>(R.id.id_file_info_reso).text)
        info.dismiss()

        Thread.sleep(600) // each button takes one tap per 600 ms
        // With one file selected, share sends a single stream through the app's file provider.
        click(main.findViewById(R.id.id_manage_menu_share))
        val chooser = shadowOf(main).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.daldetra.video.converter.fileprovider", uri.authority)
        assertEquals("old.mp4", uri.lastPathSegment)

        // Back leaves edit mode first, then the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(View.VISIBLE, main.binding.bottomNav.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_bar).visibility)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theInfoSheetShowsTheSameFileAfterTheScreenIsRebuilt() {
        click(row(0).findViewById(R.id.id_item_convert_file_select_area))
        click(main.findViewById(R.id.id_manage_menu_info))
        // recreate returns a new activity, so main is reassigned; list and manage read through
        // main and follow it.
        main = controller.recreate().get()
        idle()
        // The info sheet returns with the rebuilt fragments and still shows the file selected
        // before, new.mp4.
        val info = manage.childFragmentManager.fragments.filterIsInstance<FileInfoDialog>().single().dialog!!
        assertEquals("new.mp4", info.findViewById<TextView>(R.id.id_file_info_name).text)
        assertEquals("320X240", info.findViewById<TextView>(R.id.id_file_info_reso).text)
    }

    private fun drag(view: View, fromX: Float, toX: Float) {
        // All four events share one timestamp; only x changes, at a fixed y of 40.
        val time = SystemClock.uptimeMillis()
        // A drag from 300 to 0 sends down at 300, moves at 150 and 0, and up at 0: a leftward
        // swipe.
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2,
            MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, x) ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 40f, 0))
        }
        idle()
    }

    @Test
    fun aRowSwipesOpenToShareAndDeleteButNotWhileSelecting() {
        val swipe = row(0) as SwipeMenuLayout
        // A leftward swipe over row 0 opens its menu without entering selection.
        drag(swipe, 300f, 0f)
        assertTrue(swipe.isOpen())
        click(swipe.findViewById(R.id.menu_manage_delete))
        // This warning is found in the activity's manager, unlike the edit bar's dialog.
        val confirm = main.supportFragmentManager.findFragmentByTag("WarnDialogFragment") as WarnDialogFragment
        click(confirm.dialog!!.findViewById(R.id.id_warning_pos))
        assertEquals(listOf("middle.mp4", "old.mp4"), names())
        // The swiped row was new.mp4, which is files[2].
        assertFalse(files[2].exists())

        click(row(0).findViewById(R.id.id_item_convert_file_select_area))
        val selecting = row(1) as SwipeMenuLayout
        // With selection on, the same swipe must leave the row closed.
        drag(selecting, 300f, 0f)
        assertFalse(selecting.isOpen())
    }
}
