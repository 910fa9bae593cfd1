package ubi.kibox;

/** The starter service module: every module declares it; it has nothing to do. */
public class starter {
}
