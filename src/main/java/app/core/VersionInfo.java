/*
 * Singleton exposing a version string, ObjectHolder's class name and a kind-0 ObjectHolder holding
 * a ConcurrentHashMap.
 */
package app.core;

public final class VersionInfo {

  public static final VersionInfo INSTANCE = new VersionInfo();

  public static final String VERSION = "1.6.99";
  public static final String CLASS_NAME = ObjectHolder.class.getName();

  public final ObjectHolder helper = new ObjectHolder(0);
}
