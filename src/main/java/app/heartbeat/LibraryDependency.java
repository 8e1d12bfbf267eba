package app.heartbeat;

/** Base type of the library dependencies listed in the heartbeat string. */
public abstract class LibraryDependency {
}
