package x3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class f_2 extends c_2<Fragment> {
    public f_2(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public Context b() {
        // getActivity returns null while the fragment is detached, so callers can get null here.
        return c().getActivity();
    }

    @Override
    public boolean i(@NonNull String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager l() {
        // The child manager scopes the dialog to this fragment's lifecycle.
        return c().getChildFragmentManager();
    }
}
