package KtG85wg8;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionInvoker {
	public static Object invoke(Method method, Object receiver, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(receiver, args);
	}
}
