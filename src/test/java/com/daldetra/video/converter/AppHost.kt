/*
 * start builds each activity from a real intent and then advances the main looper's clock, so
 * posted and delayed work finishes before the next step. show draws a view into a bitmap at its
 * laid-out size and prints its visible texts next to the file name. The shots counter numbers the
 * files in the order they are taken, so the saved screens sort in the order of the walk.
 */
package com.daldetra.video.converter

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daldetra.video.converter.activity.MainActivity
import com.daldetra.video.converter.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the app in its host, Robolectric, from the manifest's launcher
 * intent, agrees to the consent and allows the permissions as a user would, then goes through the
 * main screen's pages, saving a screenshot of each screen under target/screens and printing what
 * it shows. It is run on its own, not with the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppHost {
    /**
     * Read on each use, since every Robolectric run gets its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Counts screenshots for the two-digit prefix of each file name.
     */
    private var shots = 0

    /**
     * Advances the paused main looper's clock by ms, running everything that was posted or falls
     * due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // The class comes from the intent's component, so one helper starts both the launcher
        // activity and the activity the welcome screen started.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(500) }
    }

    private fun show(name: String, view: View) {
        // Uses the view's laid-out size. A view with width or height 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // shots is incremented before use, so welcome is 01-welcome.png, consent 02 and home
        // 03-home.png.
        val file = File("target/screens/%02d-%s.png".format(++shots, name))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file): " + texts(view).joinToString(" | "))
    }

    // The texts in sight: pages kept beside the current one are left out.
    private fun texts(view: View): List<String> = when {
        // isShown also checks every parent, and a view lying wholly off screen has no visible
        // rect. Either way the view and its children add nothing.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        // External storage is reported as mounted so storage checks in the app find it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val welcome = start<WelcomeActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show("welcome", welcome.window.decorView)
        // The consent must be the only DialogFragment in the welcome activity's manager, or single
        // throws.
        val consent = welcome.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        show("consent", consent.window!!.decorView)
        // After agreeing, the welcome activity asks for permissions, which the shadow records
        // instead of showing a system dialog.
        consent.findViewById<View>(R.id.id_agree_permission_pos).performClick()
        idle(200)

        // The system asks for the permissions and the user allows them.
        val request = shadowOf(welcome).lastRequestedPermission
        // Granting in the shadow application makes later permission checks pass. The callback
        // below then reports every requested permission as granted.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Two seconds lets the welcome screen's pending work run, after which it has started the
        // main activity read below.
        idle(2000)

        val main = start<MainActivity>(shadowOf(welcome).nextStartedActivity)
        show("home", main.window.decorView)
        // Selecting a bottom navigation item acts like a tap, and each page gets half a second to
        // settle before it is drawn.
        for ((item, name) in listOf(R.id.navigation_manage to "converter", R.id.navigation_settings to "settings")) {
            main.binding.bottomNav.selectedItemId = item
            idle(500)
            show(name, main.window.decorView)
        }
    }
}
