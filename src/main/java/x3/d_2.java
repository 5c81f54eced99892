package x3;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * Helper for API levels below 23. There is no rationale to show there, and any request throws.
 */
class d_2<T> extends e_2<T> {
    public d_2(@NonNull T host) {
        super(host);
    }

    @Override
    public boolean i(@NonNull String perm) {
        return false;
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void j(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context b() {
        // Only Activity and support Fragment hosts are understood. A detached Fragment returns a
        // null context.
        if (c() instanceof Activity) {
            return (Context) c();
        }
        if (c() instanceof Fragment) {
            return ((Fragment) c()).getContext();
        }
        throw new IllegalStateException("Unknown host: " + c());
    }
}
