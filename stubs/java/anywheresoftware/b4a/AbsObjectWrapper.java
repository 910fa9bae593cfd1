package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's wrapper base: holds the wrapped object. */
public abstract class AbsObjectWrapper<T> {
	private Object object;

	@SuppressWarnings("unchecked")
	public T getObject() {
		return (T) object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
		((AbsObjectWrapper<?>) wrapper).object = object;
		return wrapper;
	}
}
