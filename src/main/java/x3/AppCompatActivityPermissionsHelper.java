/*
 * Permission helper for AppCompatActivity hosts on API 23 and above. It supplies the activity's
 * support fragment manager so the base class can show the compat rationale dialog, and it sends
 * requests and rationale checks through ActivityCompat.
 */
package x3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Helper for an AppCompatActivity. BaseSupportPermissionsHelper shows its rationale dialog on the
 * support manager returned by getSupportFragmentManager.
 */
class AppCompatActivityPermissionsHelper extends BaseSupportPermissionsHelper<AppCompatActivity> {
    public AppCompatActivityPermissionsHelper(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Results come back in the activity's onRequestPermissionsResult and are matched by
        // requestCode.
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which is never null.
        return getHost();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // This is the support manager, which the Compat dialog in BaseSupportPermissionsHelper needs.
        return getHost().getSupportFragmentManager();
    }
}
