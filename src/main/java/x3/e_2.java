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
public abstract class e_2<T> {
    private T a;

    // Requests the permissions directly from the host
    public abstract void a(int requestCode, @NonNull String... perms);

    // Whether the host should show a rationale for the permission
    public abstract boolean i(@NonNull String perm);

    // Shows the rationale dialog before requesting
    public abstract void j(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms);

    public e_2(@NonNull T host) {
        this.a = host;
    }

    // Picks the helper for an activity host and the API level
    @NonNull
    public static e_2<? extends Activity> d(Activity activity) {
        // Below API 23 permissions are granted at install time, so the helper that never requests
        // is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return new d_2<>(activity);
        }
        // This check must come before the plain Activity fallback, since an AppCompatActivity is
        // also an Activity.
        if (activity instanceof AppCompatActivity) {
            return new b_2((AppCompatActivity) activity);
        }
        return new a_2(activity);
    }

    // Picks the helper for a fragment host and the API level
    @NonNull
    public static e_2<Fragment> e(Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new d_2<>(fragment);
        }
        return new f_2(fragment);
    }

    @NonNull
    public T c() {
        return this.a;
    }

    public abstract Context b();

    /**
     * If any permission needs a rationale, the dialog is shown for the whole set. Otherwise all of
     * them are requested at once.
     */
    public void g(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton, @StyleRes int theme, int requestCode, @NonNull String... perms) {
        if (h(perms)) {
            j(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            a(requestCode, perms);
        }
    }

    /**
     * True as soon as one permission has no rationale to show. An empty list gives false.
     */
    public boolean k(@NonNull List<String> perms) {
        for (String perm : perms) {
            if (f(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defined as the inverse of i. On d_2, i is always false, so this is always true there.
     */
    public boolean f(@NonNull String perm) {
        return !i(perm);
    }

    /**
     * An empty array gives false, which makes g request directly.
     */
    private boolean h(@NonNull String... perms) {
        for (String perm : perms) {
            if (i(perm)) {
                return true;
            }
        }
        return false;
    }
}
