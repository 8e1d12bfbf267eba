/*
 * Holds one process-wide set of library dependencies, created lazily with double-checked locking
 * on a volatile field, and hands it out as a read-only view.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HeartbeatStore {

  public static volatile HeartbeatStore instance;

  public final Set<LibraryDependency> libraries = new HashSet<>();

  static HeartbeatStore getInstance() {
    if (instance == null) {
      synchronized (HeartbeatStore.class) {
        if (instance == null) {
          instance = new HeartbeatStore();
        }
      }
    }
    return instance;
  }

  Set<LibraryDependency> getAppDependencies() {
    synchronized (libraries) {
      return Collections.unmodifiableSet(libraries);
    }
  }
}
