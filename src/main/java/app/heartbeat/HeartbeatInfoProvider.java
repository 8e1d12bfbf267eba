/*
 * Builds a heartbeat string of space-separated name/version pairs, such as "a/1.0 b/2.0". The
 * pairs come from the library set joined once at construction, followed by any dependencies held
 * in the shared HeartbeatStore.
 */
package app.heartbeat;

import java.util.Iterator;
import java.util.Set;

public class HeartbeatInfoProvider implements HeartbeatInfo {

  public final HeartbeatStore store;

  public final String joinedLibraries;

  public HeartbeatInfoProvider(Set<LibraryDependency> libraries, HeartbeatStore store) {
    this.joinedLibraries = joinLibraries(libraries);
    this.store = store;
  }

  @Override
  public String getHeartbeatString() {
    // With no store dependencies, the string is the constructor's joined libraries alone, with no
    // trailing space.
    if (store.getAppDependencies().isEmpty()) {
      return joinedLibraries;
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(joinedLibraries).append(' ').append(joinLibraries(store.getAppDependencies()));
    return stringBuilder.toString();
  }

  public static String joinLibraries(Set<LibraryDependency> dependencies) {
    StringBuilder stringBuilder = new StringBuilder();
    for (Iterator<LibraryDependency> iter = dependencies.iterator(); iter.hasNext(); ) {
      // Every element is cast to LibraryVersion, and the pairs follow the set's iteration order.
      LibraryVersion dependency = (LibraryVersion) iter.next();
      stringBuilder.append(dependency.libraryName).append('/').append(dependency.version);
      if (iter.hasNext()) {
        stringBuilder.append(' ');
      }
    }
    return stringBuilder.toString();
  }
}
