/*
 * Value object pairing a library name and a version, both required to be non-null, with equality
 * and hash code defined over both fields.
 */
package app.heartbeat;

/** A {@link LibraryDependency} with a library name and version as the identifier. */
public final class LibraryVersion extends LibraryDependency {
  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("LibraryVersion{");
    sb.append("libraryName=").append(libraryName).append(", ");
    sb.append("version=").append(version);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      // Two instances are equal only when both name and version match, so a set of dependencies
      // keeps just one entry per pair.
      return this.libraryName.equals(that.libraryName)
          && this.version.equals(that.version);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seeds with 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
    // equal name and version always produce equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }
}
