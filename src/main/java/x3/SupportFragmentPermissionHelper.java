/*
 * Helper for a support Fragment host on API 23 and above. Requests and rationale checks go through
 * the fragment, and BaseSupportPermissionsHelper shows the compat rationale dialog on the
 * fragment's child manager.
 */
package x3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class SupportFragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {
    public SupportFragmentPermissionHelper(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Because the fragment makes the request, the result arrives in the fragment's
        // onRequestPermissionsResult with this requestCode.
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is detached, so callers can get null here.
        return getHost().getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // The fragment answers for its host activity, with the same false before a first request
        // and after "don't ask again".
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child manager scopes the dialog to this fragment's lifecycle.
        return getHost().getChildFragmentManager();
    }
}
