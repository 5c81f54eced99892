/*
 * Gathers static array helpers under one class. Each method passes its arguments unchanged to the
 * same-named static method of e_2 or f_2 and returns that result.
 */
package x2;

import java.util.List;

public final class b_2 extends f_2 {
    public static List a(Object[] array) {
        return e_2.a(array);
    }

    public static Object[] c(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        return e_2.c(source, destination, destinationOffset, startIndex, endIndex, mask, marker);
    }

    public static void d(Object[] array, Object element, int fromIndex, int toIndex) {
        e_2.d(array, element, fromIndex, toIndex);
    }

    public static void e(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        e_2.e(array, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * From here on, the methods redeclare statics that b_2 already inherits from f_2. They hide
     * those methods but still call f_2's versions explicitly.
     */
    public static List g(Object[] array) {
        return f_2.g(array);
    }

    public static h3.d_2 i(Object[] array) {
        return f_2.i(array);
    }

    public static char l(char[] chars) {
        return f_2.l(chars);
    }

    public static Object m(Object[] array) {
        return f_2.m(array);
    }

    public static List n(Object[] array) {
        return f_2.n(array);
    }
}
