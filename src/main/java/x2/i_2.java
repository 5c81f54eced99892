/*
 * Collects static collection helpers from several classes under one name. Each method forwards its
 * arguments unchanged and in order to the same-named static method of s_2, j_2, k_2, l_2, o_2 or
 * p_2 and returns whatever that call returns. Behaviour, including on null or empty input, is
 * therefore decided in those classes. Callers can depend on i_2 alone while the implementations
 * stay spread across them.
 */
package x2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class i_2 extends s_2 {
    /**
     * B, C and D redeclare statics inherited from s_2 and hide them, while still calling s_2's
     * versions.
     */
    public static List B(Collection collection) {
        return s_2.B(collection);
    }

    public static Set C(Iterable iterable) {
        return s_2.C(iterable);
    }

    public static List D(Iterable iterable, Iterable other) {
        return s_2.D(iterable, other);
    }

    /**
     * From here the calls go to j_2, k_2, l_2, o_2 and p_2, which i_2 does not extend.
     */
    public static List b(Object element) {
        return j_2.b(element);
    }

    public static ArrayList c(Object... elements) {
        return k_2.c(elements);
    }

    public static List e() {
        return k_2.e();
    }

    public static int f(List list) {
        return k_2.f(list);
    }

    public static List g(Object... elements) {
        return k_2.g(elements);
    }

    public static List h(Object... elements) {
        return k_2.h(elements);
    }

    public static List i(List list) {
        return k_2.i(list);
    }

    public static void j() {
        k_2.j();
    }

    public static int k(Iterable iterable, int defaultSize) {
        return l_2.k(iterable, defaultSize);
    }

    public static void m(List list, Comparator comparator) {
        o_2.m(list, comparator);
    }

    public static boolean n(Collection collection, Iterable elements) {
        return p_2.n(collection, elements);
    }

    /**
     * o through z go back to s_2. s and u pass all their parameters through as given, mask and
     * marker included.
     */
    public static boolean o(Iterable iterable, Object element) {
        return s_2.o(iterable, element);
    }

    public static Object p(List list, int index) {
        return s_2.p(list, index);
    }

    public static Appendable s(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, d3.l_2 transform, int mask, Object marker) {
        return s_2.s(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static String u(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, d3.l_2 transform, int mask, Object marker) {
        return s_2.u(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static Comparable v(Iterable iterable) {
        return s_2.v(iterable);
    }

    public static Object w(Iterable iterable) {
        return s_2.w(iterable);
    }

    public static List z(Iterable iterable) {
        return s_2.z(iterable);
    }
}
