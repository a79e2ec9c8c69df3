package core.trackings;

/**
 * An event handed to AdApp.EventLog.
 */
public class Event {
}
