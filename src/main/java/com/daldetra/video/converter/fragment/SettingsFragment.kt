/*
 * Builds a settings screen whose five rows share one click handler that clears caches, contacts
 * support, shares a link, rates the app or opens an about page. On creation it measures the total
 * cache size off the main thread and shows it, disabling the clear row when the size is zero. The
 * clear action deletes internal and external caches on the IO dispatcher, then measures again. It
 * reports success only when the new total is exactly zero, and a loading dialog stays up for the
 * whole operation.
 */
package com.daldetra.video.converter.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.AboutUsActivity
import com.daldetra.video.converter.databinding.FragmentSettingsBinding
import com.daldetra.video.converter.utils.CacheCleaner
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.ToastUtil
import com.daldetra.video.converter.viewbinding.BaseBindingFragment
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import formatting.formatFileSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.dismissLoadingDialog
import loading.showLoadingDialog
import app.remoteconfig.RemoteConfigManager

class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>(
    FragmentSettingsBinding::inflate
) {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns early when binding is null, so neither the click handlers nor the cache size
        // display get set up.
        val binding = binding?:return
        context?.apply {
            // One callback serves all five views passed after it, telling them apart by comparing
            // the clicked view with each binding field in turn.
            setViewsClickAlphaWithTrigger<View>({
                if (it == binding.idSettingsClear) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            this@SettingsFragment.showLoadingDialog(R.string.please_wait)
                            // Deletion and measurement both run on IO; the lambda's last
                            // expression, the size left after clearing, becomes cacheSize.
                            val cacheSize = withContext(Dispatchers.IO) {
                                CacheCleaner.clearInternalCache()
                                CacheCleaner.clearExternalCache()
                                FileUtils2.getTotalCacheSize()
                            }
                            binding.textView.text =formatFileSize(cacheSize)
                            // Any leftover bytes, for example from a file that could not be
                            // deleted, count as a failed clean and keep the row clickable.
                            if(cacheSize == 0L){
                                binding.idSettingsClear.isClickable = false
                                ToastUtil.INSTANCE.showToastById(R.string.cleaned)
                            }else{
                                ToastUtil.INSTANCE.showToastById(R.string.cleaned_failed)
                            }
                        } finally {
                            // Placed in finally so the dialog closes even if clearing throws or
                            // the coroutine is cancelled.
                            this@SettingsFragment.dismissLoadingDialog()
                        }
                    }
                }
                else if (it == binding.idSettingsFeedback) {
                    FileUtils2.contactSupport(this)
                }
                else if (it == binding.idSettingsShare) {
                    val config = RemoteConfigManager.loadLocalConfig()
                    // Inserts the locally loaded share_url into the share message format string
                    // from resources.
                    val shareText = String.format(getString(R.string.settings_about_us_share),config.share_url)
                    FileUtils2.shareText(this,shareText)
                }
                else if (it == binding.idSettingsComment) {
                   FileUtils2.rateApp(this,false)
                }
                else if (it == binding.idSettingsAbout) {
                    AboutUsActivity.start(this)
                }
            }, binding.idSettingsClear, binding.idSettingsFeedback, binding.idSettingsShare,
                binding.idSettingsComment, binding.idSettingsAbout)
        }
        // Show the current cache size; clearing is only possible when there is something to clear
        lifecycleScope.launch(Dispatchers.Main) {
            val cacheSize = withContext(Dispatchers.IO) {
                FileUtils2.getTotalCacheSize()
            }
            binding.textView.text =formatFileSize(cacheSize)
            // Clickability is set in both branches, so the row's state always matches this
            // measurement, whatever it was before.
            if(cacheSize == 0L){
                binding.idSettingsClear.isClickable = false
            }else{
                binding.idSettingsClear.isClickable = true
            }
        }
    }
}
