/*
 * One instance exists, reachable through current(). Its long value starts at 0 and set()
 * overwrites it.
 */
package app.store;

/**
 * Holds one long value; there is a single current store.
 */
public final class ValueStore {
    /**
     * Created when the class loads; current() always returns this object.
     */
    private static final ValueStore CURRENT = new ValueStore();

    private long value;

    public static ValueStore current() {
        return CURRENT;
    }

    public long value() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
