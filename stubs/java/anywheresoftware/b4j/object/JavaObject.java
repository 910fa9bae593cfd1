package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

/** Stand-in for the JavaObject library: runs a public method of the wrapped object by name. */
public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String name, Object[] args) throws Exception {
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
				return m.invoke(getObject(), args);
		}
		throw new NoSuchMethodException(name);
	}
}
