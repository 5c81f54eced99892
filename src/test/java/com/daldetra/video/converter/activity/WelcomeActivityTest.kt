/*
 * Follows the app from launch through consent and permission handling to the home tiles. launch
 * asks the package manager for the launcher intent and builds whatever activity it names, so the
 * manifest's entry point is what gets checked. consent finds the consent dialog by its class-name
 * tag, and tap clicks a view inside a dialog fragment and idles the main looper. The agreement
 * flag in RatePrefs decides whether launch shows the consent dialog or requests the video
 * permission at once, so each test either sets it or relies on the reset before launching.
 */
package com.daldetra.video.converter.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.utils.RatePrefs
import com.daldetra.video.converter.widget.dialog.AgreePermissionDialogFragment
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivity.ConvertType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestApp.reset()

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The launcher's activity, started as Android starts it: by the manifest's launcher intent. */
    private fun launch(): Activity {
        // The non-null assertion fails the test if the package declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun consent(welcome: Activity) =
        (welcome as WelcomeActivity).supportFragmentManager.findFragmentByTag(AgreePermissionDialogFragment::class.java.simpleName) as DialogFragment

    private fun tap(dialog: DialogFragment, id: Int) {
        dialog.dialog!!.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun decliningTheConsentClosesTheWelcomeScreen() {
        val welcome = launch()
        val text = consent(welcome).dialog!!.findViewById<TextView>(R.id.id_agree_permission_content).text.toString()
        // The consent text must include the privacy string, so the dialog's content is checked,
        // not only its presence.
        assertTrue(text.contains(app.getString(R.string.upgrade_detail_privacy)))
        tap(consent(welcome), R.id.id_agree_permission_neg)
        // The exit that follows 800 ms later is System.exit and is not run here.
        assertTrue(welcome.isFinishing)
        assertFalse(RatePrefs.isAgreePermission())
    }

    @Test
    fun agreeingWithPermissionsGrantedLeadsToTheMainScreen() {
        // Granting the permission first lets the flow pass the request and go on to the main
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val welcome = launch()
        tap(consent(welcome), R.id.id_agree_permission_pos)
        assertTrue(RatePrefs.isAgreePermission())
        // 2000 ms of looper time covers the delay before MainActivity is started.
        idle(2000)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun deniedPermissionsLeadToTheAppsSettings() {
        // With consent already stored, launch skips the dialog and requests the video permission
        // straight away.
        RatePrefs.setAgreePermission(true)
        val welcome = launch() as WelcomeActivity
        val request = shadowOf(welcome).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        // Robolectric records permission requests but does not answer them, so the denial is
        // delivered by hand with the recorded request code.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // The warning is found by the literal tag "WarnDialogFragment".
        val warning = welcome.supportFragmentManager.findFragmentByTag("WarnDialogFragment") as WarnDialogFragment
        tap(warning, R.id.id_warning_pos)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome).nextStartedActivity.action)
    }

    @Test
    fun eachHomeTileOpensThePickerForItsFormat() {
        // The main screen is built directly here, not reached through the welcome flow.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(main.getString(R.string.main_home_title), main.binding.titleText.text)
        val tiles = listOf(R.id.id_home_convert_mp4 to ConvertType.CONVERT_MP4, R.id.id_home_convert_avi to ConvertType.CONVERT_AVI,
            R.id.id_home_convert_flv to ConvertType.CONVERT_FLV, R.id.id_home_convert_others to ConvertType.CONVERT_OTHER)
        for ((tile, type) in tiles) {
            // Each tile starts the picker for a result with request code 4097 and its convert type
            // as a string extra; nextStartedActivityForResult pops that record, so each turn of
            // the loop sees only its own tile's request.
            main.findViewById<View>(tile).performClick()
            idle()
            val picker = shadowOf(main).nextStartedActivityForResult
            assertEquals(4097, picker.requestCode)
            assertEquals(type.name, picker.intent.getStringExtra(MatisseActivity.EXTRA_CONVERT_TYPE))
        }
    }
}
