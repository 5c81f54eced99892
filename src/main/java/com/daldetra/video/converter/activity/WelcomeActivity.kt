/*
 * Splash screen that allows entry to MainActivity only after an agreement dialog and a runtime
 * permission check. onResume runs this check each time the screen comes back to the front, so
 * returning from settings checks permissions again. Agreement is stored in RatePrefs and is asked
 * for only until accepted.
 */
package com.daldetra.video.converter.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.daldetra.video.converter.R
import com.daldetra.video.converter.base.AppManager
import com.daldetra.video.converter.databinding.ActivityWelcomeBinding
import com.daldetra.video.converter.utils.RatePrefs
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.daldetra.video.converter.widget.dialog.AgreePermissionDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

class WelcomeActivity : BaseBindingActivity<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 已有任务被带到前台时直接关闭当前页面
            finish()
            // Returning here also skips enabling Crashlytics collection for this launch.
            return
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        if (RatePrefs.isAgreePermission()) {
            checkPermissionsAndProceed()
        } else {
            // Declining closes this screen and, 800 ms later, calls finishAllAndExit; with a null
            // handler only this screen closes.
            AgreePermissionDialogFragment.show(supportFragmentManager) { isAgreed ->
                if (isAgreed) {
                    RatePrefs.setAgreePermission(true)
                    checkPermissionsAndProceed()
                } else {
                    finish()
                    handler?.postDelayed({
                        AppManager.instance.finishAllAndExit()
                    }, 800)
                }
            }
        }
    }

    private fun checkPermissionsAndProceed() {
        // Granted results dismiss any WarnDialogFragment still showing before opening
        // MainActivity. Denied results show a dialog set to send the user to settings.
        checkPermissions({ isGranted ->
            // 这里in结果为true的时候
            if (isGranted) {
                // 需要判断 WarnDialogFragment 是否存在实现关闭它
                supportFragmentManager.findFragmentByTag("WarnDialogFragment")
                    ?.let { it as? DialogFragment }
                    ?.dismissAllowingStateLoss()
                // 2秒后进入主页
                handler?.postDelayed({
                    val newIntent = Intent(this, MainActivity::class.java)
                    // Assigning flags replaces any existing ones with NEW_TASK alone, and finish()
                    // then removes the splash from the back stack.
                    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(newIntent)
                    finish()
                }, 2000)
            } else {
                // 没有获取到权限
                showPermissionDialog(
                    R.string.error_permission_denied,
                    toForceSettings = true,
                )
            }
        }, 2131886115, *requiredPermissions())
    }
}
