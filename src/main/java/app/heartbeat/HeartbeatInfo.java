package app.heartbeat;

/** Provide heartbeat data in string format. */
public interface HeartbeatInfo {

  /**
   * Provide heartbeat string
   *
   * @return heartbeat data
   */
  String getHeartbeatString();
}
