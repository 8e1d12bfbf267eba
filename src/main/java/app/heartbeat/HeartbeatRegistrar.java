package app.heartbeat;

import c.b.c.g.e;
import c.b.c.g.h;
import c.b.c.g.x;

import java.util.Set;

/** Creates the heartbeat info provider from the registered library versions. */
public final class HeartbeatRegistrar implements h {

  public static final HeartbeatRegistrar INSTANCE = new HeartbeatRegistrar();

  @Override
  public Object a(e container) {
    // Collects every LibraryDependency registered in the container and pairs them with the single
    // shared store.
    Set<LibraryDependency> dependencies = ((x) container).b(LibraryDependency.class);
    return new HeartbeatInfoProvider(dependencies, HeartbeatStore.getInstance());
  }
}
