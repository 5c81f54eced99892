/*
 * Exposes z_2's static d through w_2, forwarding both arguments unchanged.
 */
package x2;

import java.util.Set;

public final class w_2 extends z_2 {
    public static Set d(Set set, Iterable elements) {
        return z_2.d(set, elements);
    }
}
