/*
 * Provides the common rationale step for hosts that have a support FragmentManager. Subclasses
 * only say which manager to use, and this class keeps at most one RationaleDialogFragmentCompat on
 * it.
 */
package x3;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Shared base for hosts that show the rationale with the support-library
 * RationaleDialogFragmentCompat.
 */
public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {
    // Fragment manager that hosts the rationale dialog
    public abstract FragmentManager getSupportFragmentManager();

    public BaseSupportPermissionsHelper(@NonNull T host) {
        super(host);
    }

    /**
     * The lookup is by tag within the given manager. An activity's manager and a fragment's child
     * manager each count their own dialog, so a fragment can show one while its activity also
     * shows one.
     */
    @Override
    public void showRequestPermissionRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        // The manager comes from the subclass, either the activity's support manager or a
        // fragment's child manager.
        FragmentManager fm = getSupportFragmentManager();
        // Only one rationale dialog at a time
        if (!(fm.findFragmentByTag("RationaleDialogFragmentCompat") instanceof RationaleDialogFragmentCompat)) {
            // The tag must match the one looked up above, or repeated calls would stack dialogs.
            RationaleDialogFragmentCompat.newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms).showAllowingStateLoss(fm, "RationaleDialogFragmentCompat");
        }
    }
}
