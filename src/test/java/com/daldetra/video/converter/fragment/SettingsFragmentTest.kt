/*
 * Robolectric tests that open the settings tab of MainActivity and check its cache-size readout
 * and clear button, its share action and the About screen. Each test starts from TestApp.reset()
 * and empty remote values. After every navigation or click, the main looper runs for 200 ms so
 * that posted work, started intents and toasts exist before the asserts read them. The share test
 * first stores a config through RemoteConfigManager, then opens the screen, so the link it checks
 * comes from that stored config.
 */
package com.daldetra.video.converter.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.remoteconfig.RemoteConfigManager
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.activity.AboutUsActivity
import com.daldetra.video.converter.activity.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestApp.reset()
        // The remote values are set on the class rather than on an instance, so they are emptied
        // here to keep one test's config out of the next.
        FirebaseRemoteConfig.setRemoteValues(emptyMap())
    }

    /**
     * This runs every main-looper task that falls due within the next 200 ms of the paused clock;
     * a plain idle() would leave delayed posts unrun.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun openSettings() {
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // exists before the settings item is picked.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNav.selectedItemId = R.id.navigation_settings
        idle()
    }

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    private val cacheText get() = main.findViewById<TextView>(R.id.textView).text.toString()

    @Test
    fun showsAndClearsTheCaches() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        File(app.cacheDir, "a.tmp").writeBytes(ByteArray(3000))
        File(app.externalCacheDir, "thumbs").apply { mkdirs() }.resolve("b.tmp").writeBytes(ByteArray(5000))
        openSettings()
        // The size text is filled in after the screen opens, so the test polls until it is
        // non-empty rather than reading it at once.
        TestApp.waitFor { cacheText.isNotEmpty() }
        // Both cache dirs count, including the nested thumbs folder: 3000 + 5000 = 8000 bytes, and
        // 8000 / 1024 = 7.8125, shown as 7.81 KB.
        assertEquals("7.81 KB", cacheText)
        assertEquals(app.getString(R.string.main_settings_title), main.binding.titleText.text)

        click(R.id.id_settings_clear)
        TestApp.waitFor { cacheText == "0 B" }
        assertFalse(main.findViewById<View>(R.id.id_settings_clear).isClickable)
        idle()
        assertEquals(app.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast())
        // Clearing removes the whole thumbs folder, not just the file inside it.
        assertFalse(File(app.externalCacheDir, "thumbs").exists())
    }

    @Test
    fun sharesTheFetchedLinkAndOpensAbout() {
        // The config the app fetches at its start, from the stand-in's server.
        FirebaseRemoteConfig.setRemoteValues(mapOf("share_url" to "https://share.example/converter", "open_update" to "true"))
        RemoteConfigManager.fetchConfig()
        idle()
        assertTrue(RemoteConfigManager.loadLocalConfig().isOpen_update)
        // A later fetch that fails keeps what was stored.
        FirebaseRemoteConfig.setRemoteValues(emptyMap())
        RemoteConfigManager.fetchConfig()
        idle()

        openSettings()
        click(R.id.id_settings_share)
        // The started intent carries the real share intent in EXTRA_INTENT, as
        // Intent.createChooser builds it. Its text must end with the URL from the first fetch,
        // because the second, empty fetch left the stored link in place.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://share.example/converter"))

        click(R.id.id_settings_about)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, intent.component!!.className)
        // AboutUsActivity is built from the exact intent the click started, so any extras the
        // click put on it reach the screen.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        assertEquals("Version 1.0", about.binding.versionText.text)
    }
}
