/*
 * Helper that PermissionHelper.newInstance returns below API 23 for both activity and fragment
 * hosts. Because its rationale check is always false, requestPermissions on it goes to
 * directRequestPermissions and throws, and every permission counts as permanently denied.
 */
package x3;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * Helper for API levels below 23. There is no rationale to show there, and any request throws.
 */
class LowApiPermissionsHelper<T> extends PermissionHelper<T> {
    public LowApiPermissionsHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always false, so shouldShowRationale never picks the dialog and
        // permissionPermanentlyDenied always returns true.
        return false;
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Any call through requestPermissions ends here, since the rationale branch is never taken
        // on this helper.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        // Only Activity and support Fragment hosts are understood. A detached Fragment returns a
        // null context.
        if (getHost() instanceof Activity) {
            // An AppCompatActivity also passes this check and is returned as itself.
            return (Context) getHost();
        }
        if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        }
        throw new IllegalStateException("Unknown host: " + getHost());
    }
}
