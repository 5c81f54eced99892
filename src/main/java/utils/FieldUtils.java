/*
 * Sets a field by reflection, including a private field declared in a superclass of the object's
 * runtime class.
 */
package utils;

import java.lang.reflect.Field;

/**
 * Reflection helper for fields a class does not expose.
 */
public final class FieldUtils {
    private FieldUtils() {
    }

    /**
     * Sets the named field on the object, looking it up from the object's class up through its
     * superclasses, whatever its access.
     */
    public static void setField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField sees only one class's own fields, so each level from the runtime class
        // upward is tried in turn. The loop ends when Object's superclass, null, is reached.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
                // Declared further up the chain.
            }
        }
        // This is reached only when no class in the chain declares the name. A value of the wrong
        // type makes field.set throw IllegalArgumentException instead.
        throw new NoSuchFieldException(name);
    }
}
