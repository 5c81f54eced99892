/*
 * Shows the about screen and routes each row's click to a FileUtils2 helper that opens the store,
 * a mail app or a browser. One handler serves the back button and all four rows, and it tells them
 * apart by comparing the clicked view with the bound views.
 */
package com.daldetra.video.converter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.daldetra.video.converter.R
import com.daldetra.video.converter.databinding.ActivityAboutUsBinding
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger

/**
 * The app's icon and version, and rows to update, contact support, and read the terms and the
 * privacy policy.
 */
class AboutUsActivity : BaseBindingActivity<ActivityAboutUsBinding>(ActivityAboutUsBinding::inflate) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            toolbar.idToolbarTitle.setText(R.string.about_title)
            // versionName comes from this app's own PackageInfo and is formatted into
            // about_version.
            versionText.text = getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName)
            // Only the views passed after the lambda get this listener, so a row left out of that
            // list never reaches the when below.
            setViewsClickAlphaWithTrigger<View>({ view: View ->
                when (view) {
                    toolbar.idToolbarBack -> finish()
                    // false because an activity context can start the store intent without a
                    // new-task flag.
                    itemLayoutOne -> FileUtils2.rateApp(this@AboutUsActivity, false)
                    itemLayoutTwo -> FileUtils2.contactSupport(this@AboutUsActivity)
                    itemLayoutThree -> FileUtils2.openUrl(this@AboutUsActivity, "https://www.appmaker.example/terms_of_service")
                    itemLayoutFour -> FileUtils2.openUrl(this@AboutUsActivity, "https://www.appmaker.example/privacy")
                }
            }, toolbar.idToolbarBack, itemLayoutOne, itemLayoutTwo, itemLayoutThree, itemLayoutFour)
        }
    }
}
