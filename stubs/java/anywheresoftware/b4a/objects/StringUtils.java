package anywheresoftware.b4a.objects;

/** Stand-in for B4A's StringUtils; the app only declares one. */
public class StringUtils {
}
