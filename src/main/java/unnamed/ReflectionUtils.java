/*
 * Reflection helpers that report failure instead of throwing.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectionUtils {

	private ReflectionUtils() {
		// Do not instantiate
	}

	public static boolean classExists(String className) {
		try {
			// Class.forName also initializes the class, and catching Throwable turns linkage
			// errors into false as well.
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public static void setPrivateField(Object target, Class<?> targetClass, String fieldName, Object newValue) {
		try {
			Field field = targetClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			// Any failure here, such as a missing field or a wrong value type, is printed and
			// swallowed, so callers cannot tell whether the field changed.
			field.set(target, newValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
