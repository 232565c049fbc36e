/*
 * Plain holder for a millisecond timestamp and a boolean flag.
 */
package unnamed;

public class StateHolder {
    public long timeMillis;
    public boolean flag;
}
