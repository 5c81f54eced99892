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
class a_2 extends e_2<Activity> {
    public a_2(Activity activity) {
        super(activity);
    }

    @Override
    public void j(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        // This is the platform manager, so the tag check below only finds platform fragments.
        FragmentManager fm = c().getFragmentManager();
        // Only one rationale dialog at a time
        if (!(fm.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment)) {
            // Argument order differs from c_2: the two button labels come before the rationale
            // here.
            RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms).showAllowingStateLoss(fm, "RationaleDialogFragment");
        }
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public Context b() {
        return c();
    }

    @Override
    public boolean i(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }
}
