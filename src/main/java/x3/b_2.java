package x3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Helper for an AppCompatActivity. c_2 shows its rationale dialog on the support manager returned
 * by l.
 */
class b_2 extends c_2<AppCompatActivity> {
    public b_2(AppCompatActivity activity) {
        super(activity);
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

    @Override
    public FragmentManager l() {
        // This is the support manager, which the Compat dialog in c_2 needs.
        return c().getSupportFragmentManager();
    }
}
