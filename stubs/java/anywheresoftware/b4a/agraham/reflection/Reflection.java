package anywheresoftware.b4a.agraham.reflection;

/** Stand-in for the Reflection library; the app only declares one. */
public class Reflection {
}
