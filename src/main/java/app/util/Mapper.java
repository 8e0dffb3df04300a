/*
 * Single-method int-to-int transform; the implementer chooses the mapping.
 */
package app.util;

/**
 * Maps an int to an int.
 */
public interface Mapper {
    int identity(int i);
}
