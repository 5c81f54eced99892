/*
 * Permission helper for a plain platform Activity host: requests and rationale checks go through
 * ActivityCompat, and the rationale is a platform dialog fragment. PermissionHelper.newInstance
 * picks it on API 23 and above for activities that are not an AppCompatActivity.
 */
package x3;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Helper for a plain platform Activity. Its rationale dialog goes through the platform
 * FragmentManager, not the support one.
 */
class ActivityPermissionHelper extends PermissionHelper<Activity> {
    public ActivityPermissionHelper(Activity activity) {
        super(activity);
    }

    /**
     * The dialog is shown under the same tag the check looks for, so a second call while one is
     * showing does nothing.
     */
    @Override
    public void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        // This is the platform manager, so the tag check below only finds platform fragments.
        FragmentManager fm = getHost().getFragmentManager();
        // Only one rationale dialog at a time
        if (!(fm.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment)) {
            // Argument order differs from BaseSupportPermissionsHelper: the two button labels come
            // before the rationale here.
            RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms).showAllowingStateLoss(fm, "RationaleDialogFragment");
        }
    }

    /**
     * The system answers through the activity's onRequestPermissionsResult with this requestCode.
     */
    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    /**
     * The activity is itself the context, so this never returns null.
     */
    @Override
    public Context getContext() {
        return getHost();
    }

    /**
     * This is false both before the first request and once the user has chosen not to be asked
     * again. permissionPermanentlyDenied reads that false as a permanent denial.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }
}
