/*
 * Base of the permission helpers. The static newInstance methods pick a subclass from the host
 * type and the API level, and requestPermissions then uses the subclass's rationale check to
 * choose between its dialog and a direct request with the same requestCode. The host is fixed in
 * the constructor and every subclass reaches it through getHost. permissionPermanentlyDenied and
 * somePermissionPermanentlyDenied read that same rationale check the other way round.
 */
package x3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Base for permission helpers. It keeps the host and routes a request either through a rationale
 * dialog or straight to the system.
 */
public abstract class PermissionHelper<T> {
    /**
     * Set only by the constructor and never replaced, so a helper serves one host for its whole
     * life.
     */
    private T mHost;

    // Requests the permissions directly from the host
    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    // Whether the host should show a rationale for the permission
    public abstract boolean shouldShowRequestPermissionRationale(@NonNull String perm);

    // Shows the rationale dialog before requesting
    public abstract void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms);

    public PermissionHelper(@NonNull T host) {
        this.mHost = host;
    }

    // Picks the helper for an activity host and the API level
    @NonNull
    public static PermissionHelper<? extends Activity> newInstance(Activity activity) {
        // Below API 23 permissions are granted at install time, so the helper that never requests
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The activity keeps its own type here, so LowApiPermissionsHelper.getContext takes
            // its Activity branch.
            return new LowApiPermissionsHelper<>(activity);
        }
        // This check must come before the plain Activity fallback, since an AppCompatActivity is
        // also an Activity.
        if (activity instanceof AppCompatActivity) {
            // Dialogs for this host go on the activity's support fragment manager.
            return new AppCompatActivityPermissionsHelper((AppCompatActivity) activity);
        }
        return new ActivityPermissionHelper(activity);
    }

    // Picks the helper for a fragment host and the API level
    @NonNull
    public static PermissionHelper<Fragment> newInstance(Fragment fragment) {
        // Fragment is the support Fragment, the same type LowApiPermissionsHelper.getContext
        // checks for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(fragment);
        }
        // One helper type serves every support fragment, and its dialog goes on the fragment's
        // child manager.
        return new SupportFragmentPermissionHelper(fragment);
    }

    @NonNull
    public T getHost() {
        return this.mHost;
    }

    public abstract Context getContext();

    /**
     * If any permission needs a rationale, the dialog is shown for the whole set. Otherwise all of
     * them are requested at once.
     */
    public void requestPermissions(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        // Example: with CAMERA and STORAGE where only CAMERA was refused once before, the check is
        // true at CAMERA, so the dialog is shown for both permissions. With neither refused
        // before, both go straight to the system in one request.
        if (shouldShowRationale(perms)) {
            showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    /**
     * True as soon as one permission has no rationale to show. An empty list gives false.
     */
    public boolean somePermissionPermanentlyDenied(@NonNull List<String> perms) {
        for (String perm : perms) {
            // Stops at the first match, so the permissions after it are not checked.
            if (permissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defined as the inverse of shouldShowRequestPermissionRationale. On LowApiPermissionsHelper
     * that is always false, so this is always true there.
     */
    public boolean permissionPermanentlyDenied(@NonNull String perm) {
        // This is also true for a permission never requested or already granted, since the
        // rationale check is false for those too.
        return !shouldShowRequestPermissionRationale(perm);
    }

    /**
     * An empty array gives false, which makes requestPermissions request directly.
     */
    private boolean shouldShowRationale(@NonNull String... perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }
}
