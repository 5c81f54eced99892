/*
 * Drives the purchase screen and the rate prompt on Robolectric, always starting from the main
 * screen. setUp clears app state through TestApp.reset, stocks the fake billing store with one
 * in-app product and builds MainActivity. openUpgrade then taps the header button and builds
 * UpgradeDetailsActivity from the intent main recorded. Every tap goes through click, which idles
 * the main looper so posted work and fragment transactions settle before the views are read. The
 * purchase result is shared with the rest of the app through RatePrefs, so the order of buy,
 * picker check and restore in the first test matters.
 */
package com.daldetra.video.converter.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import com.daldetra.video.converter.fragment.GooglePayFailFragment
import com.daldetra.video.converter.utils.RatePrefs
import com.zhihu.matisse.ui.CustomItemView
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.UpgradeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpgradeDetailsActivityTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestApp.reset()
        // The price is given in millionths of the currency unit: 4_990_000 shows as "USD 4.99" on
        // the pay button, as the first test checks.
        BillingClient.Store.addProduct("all_access_pack_2", BillingClient.ProductType.INAPP, 4_990_000, "USD")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Advances the main looper's clock by 200 ms and runs whatever falls due, so short delays pass
     * without waiting in real time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun openUpgrade(): UpgradeDetailsActivity {
        click(main.binding.headerAction)
        // nextStartedActivity pops the recorded intent, so each call to openUpgrade needs its own
        // tap on the header first.
        val intent = shadowOf(main).nextStartedActivity
        val upgrade = Robolectric.buildActivity(UpgradeDetailsActivity::class.java, intent).setup().get()
        idle()
        return upgrade
    }

    @Test
    fun unpaidPurchaseFailsThenAnAllowedOneUnlocksProAndRestores() {
        assertEquals(View.VISIBLE, main.binding.headerAction.visibility)
        val upgrade = openUpgrade()
        assertEquals(6, upgrade.binding.contentLayout.childCount)
        assertEquals("Upgrade for USD 4.99", upgrade.binding.updateDetailPay.text)

        // No purchase is allowed yet, so this tap must end in the failure fragment while pro stays
        // off and the screen stays open.
        click(upgrade.binding.updateDetailPay)
        assertNotNull(upgrade.supportFragmentManager.findFragmentByTag(GooglePayFailFragment::class.java.simpleName))
        assertFalse(RatePrefs.isGooglePay())
        assertFalse(upgrade.isFinishing)

        BillingClient.Store.allowNextPurchase()
        // Real time passes here, not looper time, before the same button is tapped a second time.
        Thread.sleep(600)
        click(upgrade.binding.updateDetailPay)
        assertTrue(upgrade.isFinishing)
        assertTrue(RatePrefs.isGooglePay())
        assertEquals(upgrade.getString(R.string.google_play_purchase_success), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, main.binding.headerAction.visibility)

        // The picker now takes pro values and up to 9 videos.
        main.startVideoPicker(MatisseActivity.ConvertType.CONVERT_OTHER, true, null, arrayListOf("/sdcard/DCIM/a.mp4"))
        // The picker request is read from the start-for-result record; its maximum of 9 is the pro
        // limit named above.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(9, request.getIntExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, 0))
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, request).setup().get()
        assertEquals(View.GONE, picker.findViewById<View>(R.id.format_convert_tips).visibility)
        click(picker.findViewById(R.id.video_resolution))
        val list = picker.findViewById<RecyclerView>(R.id.fragment_video_format_rv)
        // Picks the row showing 1920x1080 by its text; first throws if no bound row shows it,
        // which fails the test.
        click((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.format_name).text == "1920x1080" })
        assertEquals("1920x1080", picker.findViewById<CustomItemView>(R.id.video_resolution).getRightText())

        // Restore finds the purchase again.
        RatePrefs.setGooglePay(false)
        val restore = openUpgrade()
        click(restore.binding.idUpgradeDetailRestore)
        assertTrue(RatePrefs.isGooglePay())
        assertEquals(restore.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRatePromptComesWhenItIsDueAndNotAgainOnceRated() {
        // Three days are 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the extra second puts both
        // times just past that mark, not on it.
        val threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L - 1000
        RatePrefs.setLastCycleTimes(threeDaysAgo)
        RatePrefs.setLastOpenTimes(threeDaysAgo)
        // Window focus is what starts the due check, so it is called directly.
        main.onWindowFocusChanged(true)
        idle()
        val prompt = main.supportFragmentManager.findFragmentByTag(UpgradeDialogFragment::class.java.simpleName) as UpgradeDialogFragment
        val dialog = prompt.dialog!!
        assertEquals(main.getString(R.string.upgrade_prompt_title), dialog.findViewById<TextView>(R.id.upgrade_prompt_title).text)
        click(dialog.findViewById(R.id.upgrade_prompt_pos))
        // The positive button opens this package's store listing through a market: URI.
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.daldetra.video.converter", rate.dataString)

        // A second focus after rating must not bring the prompt back, which the empty lookup by
        // tag confirms.
        main.onWindowFocusChanged(true)
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag(UpgradeDialogFragment::class.java.simpleName))
    }
}
