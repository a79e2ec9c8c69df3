package core.trackings;

/**
 * A data record handed to AdApp.DataLog.
 */
public class Data {
}
