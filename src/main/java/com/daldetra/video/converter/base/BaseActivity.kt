/*
 * Gives every screen a main-looper handler and a permission flow built on EasyPermissions.
 * checkPermissions and requestPermission store a single callback. That callback fires from
 * whichever path ends the request: the system result, EasyPermissions' granted callback or its
 * denied callback. Only one request is tracked at a time, because each new call replaces the
 * stored callback. showPermissionDialog is the follow-up when access is refused, and it leads to
 * the app's page in system settings.
 */
package com.daldetra.video.converter.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.daldetra.video.converter.R
import com.daldetra.video.converter.widget.dialog.WarnDialogFragment
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of every screen: a main-thread handler and the runtime permission flow.
 */
open class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Bound to the main looper whatever thread builds the activity; it is nullable only in its
     * type and is always set.
     */
    val handler: Handler? = Handler(Looper.getMainLooper())

    private var permissionCallback: ((Boolean) -> Unit)? = null

    open fun findViewById2(id: Int): View? {
        return findViewById(id)
    }

    /**
     * The permissions the app needs before its main screen: read access to the device's videos.
     */
    fun requiredPermissions(): Array<String> {
        // From Android 13 storage access is split by media type, so only video read access is
        // asked for; older versions use the broad storage pair.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Answers at once when every permission is held, otherwise asks for them.
     */
    fun checkPermissions(callback: (Boolean) -> Unit, @StringRes rationale: Int, vararg perms: String) {
        if (EasyPermissions.hasPermissions(this, *perms)) {
            callback(true)
        } else {
            requestPermission(callback, rationale, *perms)
        }
    }

    /**
     * Asks for the permissions, with the rationale first where the system wants one; the callback
     * gets true only when all of them are granted.
     */
    fun requestPermission(callback: (Boolean) -> Unit, @StringRes rationale: Int, vararg perms: String) {
        permissionCallback = callback
        // REQUEST_PERMISSIONS tags the request so the result handlers below can tell it apart from
        // others.
        EasyPermissions.requestPermissions(this, getString(rationale), REQUEST_PERMISSIONS, *perms)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty result, which the system gives when the request is cancelled, counts as
            // denied.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            permissionCallback?.invoke(granted)
        }
    }

    // Reached when every permission was held already, so no system request was made.
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_PERMISSIONS) {
            permissionCallback?.invoke(true)
        }
    }

    // Reached when the rationale is declined, so no system request follows.
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        permissionCallback?.invoke(false)
    }

    /**
     * Tells why a permission is needed and leads to the app's system settings; when the app
     * cannot go on without it, declining closes the screen.
     */
    fun showPermissionDialog(@StringRes message: Int, toForceSettings: Boolean = false) {
        // When the dialog reports true, the app's details page in system settings opens through a
        // package: Uri built from this app's package name.
        WarnDialogFragment.showWithTitle(this, supportFragmentManager, 0, message, R.string.go_to_settings) {
            if (it) {
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                )
            } else if (toForceSettings) {
                finish()
            }
        }
    }

    companion object {
        /**
         * Shared by requestPermission and by the handlers that match its result.
         */
        private const val REQUEST_PERMISSIONS = 4103
    }
}
