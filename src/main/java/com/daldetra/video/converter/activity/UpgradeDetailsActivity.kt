/*
 * Shows a screen that lists the paid features and lets the user buy or restore a one-time in-app
 * purchase through the GoogleBillingInApp singleton. onCreate builds the feature rows from a table
 * of resource IDs and asks the singleton for a price to label the pay button. It then routes taps
 * on five views through one click handler. The pay and restore callbacks dim and disable their own
 * button while the state is RUNNING and re-enable it for any other state. SUCCESS closes the
 * screen, FAILURE shows GooglePayFailFragment, and onDestroy calls destroy on the same singleton.
 */
package com.daldetra.video.converter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.daldetra.video.converter.R
import com.daldetra.video.converter.databinding.ActivityUpgradeDetailsBinding
import com.daldetra.video.converter.fragment.GooglePayFailFragment
import com.daldetra.video.converter.google.BillingState
import com.daldetra.video.converter.google.GoogleBillingInApp
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.ToastUtil
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradeDetailsActivity :
    BaseBindingActivity<ActivityUpgradeDetailsBinding>(ActivityUpgradeDetailsBinding::inflate) {

    companion object UpgradeDetailsActivityLauncher {

        /**
         * Any Activity can open this screen; no extras are passed, so the screen needs no input.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UpgradeDetailsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each row holds a drawable, a title string and a details string, in that order, because
        // the loop below destructures them positionally; a row with fewer than three entries would
        // throw when its third component is read.
        var array = arrayOf(
            intArrayOf(R.drawable.iv_upgrade_remove_ad, R.string.no_ads, R.string.string_no_ad_details),
            intArrayOf(R.drawable.iv_upgrade_fast, R.string.faster_conversion, R.string.string_faster_conversion_details),
            intArrayOf(R.drawable.iv_upgrade_batch, R.string.batch_conversion, R.string.string_batch_conversion_details),
            intArrayOf(R.drawable.iv_upgrade_tone, R.string.ringtone_maker, R.string.string_ringtone_maker_details),
            intArrayOf(R.drawable.iv_upgrade_frame, R.string.fixed_frame_image, R.string.string_fixed_frame_image_details),
            intArrayOf(R.drawable.iv_upgrade_file, R.string.unlimited_file, R.string.string_unlimited_file_details)
        );
        binding.contentLayout.apply {
            // Clears any children already in the container so the six feature rows are never added
            // on top of existing ones.
            if (childCount > 0)
                removeAllViews()
            for ((drawableID, title, details) in array) {
                // Inflated with attachToRoot false so the row gets the container's layout params
                // but is attached only once, by addView below.
                val item = LayoutInflater.from(this@UpgradeDetailsActivity).inflate(R.layout.item_upgrade_details, this, false)
                item.findViewById<AppCompatImageView>(R.id.itemImage).setImageResource(drawableID)
                item.findViewById<AppCompatTextView>(R.id.itemTitle).text = getString(title)
                item.findViewById<AppCompatTextView>(R.id.itemDetails).text = getString(details)
                addView(item)
            }
        }

        // The amount comes from micros divided by one million, so 4_990_000 becomes "4.99".
        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, giving a label
        // such as "USD 4.99". When the amount is missing, the fallback prints 0.00.
        GoogleBillingInApp.getInstance().query { googlePrice ->
            binding.updateDetailPay.text = getString(R.string.string_activity_upgrade_details_title, String.format("%s %s", googlePrice.oneTimePurchaseOfferDetails?.priceCurrencyCode, String.format(Locale.ENGLISH, "%.2f", googlePrice.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1_000_000f) ?: 0.0f)))
        }

        // One handler serves all five views listed after it; the when picks the branch by
        // comparing the tapped view against each binding view.
        setViewsClickAlphaWithTrigger<View>(
            {
                when (it) {
                    binding.idUpgradeDetailClose ->
                        finish()
                    binding.updateDetailService ->
                        FileUtils2.openUrl(this, "https://www.appmaker.example/terms_of_service")
                    binding.updateDetailPrivacy ->
                        FileUtils2.openUrl(this, "https://www.appmaker.example/privacy")
                    binding.updateDetailPay -> {
                        // The button changes are posted to the main dispatcher via lifecycleScope,
                        // so they run on the UI thread whichever thread delivers the state, and
                        // they do not run once the scope is cancelled at destroy.
                        GoogleBillingInApp.getInstance().pay(this) { state ->
                            when (state) {
                                BillingState.RUNNING -> {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        binding.updateDetailPay.apply {
                                            alpha = 0.5f
                                            isClickable = false
                                        }
                                    }
                                }
                                // SUCCESS and FAILURE share one branch: both restore the button,
                                // then the flag picks the toast text and the follow-up action.
                                BillingState.SUCCESS, BillingState.FAILURE -> {
                                    val success = state == BillingState.SUCCESS
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        binding.updateDetailPay.apply {
                                            alpha = 1f
                                            isClickable = true
                                        }
                                    }
                                    // The toast and the finish or fragment call run directly in
                                    // the callback, outside the launched coroutine.
                                    ToastUtil.INSTANCE.showToastById(
                                        if (success) {
                                            R.string.google_play_purchase_success
                                        } else {
                                            R.string.google_play_service_failed
                                        }
                                    )
                                    if (success) {
                                        finish()
                                    } else {
                                        GooglePayFailFragment.show(supportFragmentManager)
                                    }
                                }
                                else -> {
                                    // Any state other than RUNNING, SUCCESS or FAILURE only makes
                                    // the button usable again, with no toast.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        binding.updateDetailPay.apply {
                                            alpha = 1f
                                            isClickable = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                    binding.idUpgradeDetailRestore -> {
                        // Mirrors the pay flow but drives the restore button and uses the reset
                        // strings for its toast.
                        GoogleBillingInApp.getInstance().restore { state ->
                            state.apply {
                                when (this) {
                                    BillingState.RUNNING -> {
                                        // Unlike the other branches, this one changes the view
                                        // directly inside the callback rather than through
                                        // lifecycleScope.
                                        binding.idUpgradeDetailRestore.apply {
                                            alpha = 0.5f
                                            isClickable = false
                                        }
                                    }
                                    BillingState.SUCCESS, BillingState.FAILURE -> {
                                        val success = state == BillingState.SUCCESS
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            binding.idUpgradeDetailRestore.apply {
                                                alpha = 1f
                                                isClickable = true
                                            }
                                        }
                                        ToastUtil.INSTANCE.showToastById(
                                            if (success) {
                                                R.string.reset_success
                                            } else {
                                                R.string.reset_failed
                                            }
                                        )
                                        if (success) {
                                            finish()
                                        } else {
                                            // A failed restore shows the same failure fragment
                                            // that a failed purchase shows.
                                            GooglePayFailFragment.show(supportFragmentManager)
                                        }
                                    }
                                    else -> {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            binding.idUpgradeDetailRestore.apply {
                                                alpha = 1f
                                                isClickable = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            binding.idUpgradeDetailClose,
            binding.updateDetailService,
            binding.updateDetailPrivacy,
            binding.updateDetailPay,
            binding.idUpgradeDetailRestore
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the singleton's destroy runs each time this screen is
        // torn down.
        GoogleBillingInApp.getInstance().destroy()
    }
}
