package b4a.example;

/** Stand-in for the DateUtils module; the app only declares it. */
public class dateutils {
}
