/*
 * Stand-in for the reflection helper of the Sud game SDK (package reflect, served by no registry
 * and not found under another name): FieldFinder.findField looks a field up by name on the
 * instance's class and its superclasses and makes it accessible.
 */
package reflect;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static class FieldFinder {
        public static Field findField(Object instance, String name) throws NoSuchFieldException {
            for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
        }
    }
}
