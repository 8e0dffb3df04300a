/*
 * Serves bytes from an in-memory array through a peek cursor that only moves forward. Callers copy
 * bytes with peekFully or skip them with advancePeekPosition. Both check the remaining length
 * first and throw EOFException without moving the cursor, so a failed read leaves the position
 * unchanged.
 */
package app.internal;

import java.io.EOFException;

/**
 * Peeks over a byte array of known length.
 */
public final class ExtractorInput {
    private final byte[] data;
    /**
     * Starts at 0 and only grows; it never exceeds data.length.
     */
    private int peekPosition;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long getPeekPosition() {
        return peekPosition;
    }

    /**
     * Copies the next length bytes into target and advances past them. Returns false when
     * allowEndOfInput and no byte remains; throws EOFException when fewer than length remain
     * otherwise.
     */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException {
        // False only when exactly zero bytes remain; with 1 to length-1 bytes left it still throws
        // below.
        if (allowEndOfInput && peekPosition == data.length) {
            return false;
        }
        // The remaining count is compared instead of peekPosition + length, which avoids int
        // overflow; for example, 20 bytes at position 15 with length 10 throws, because 10 > 5.
        if (length > data.length - peekPosition) {
            throw new EOFException();
        }
        // The copy happens before the cursor moves, so the position changes only on success.
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public void peekFully(byte[] target, int offset, int length) throws EOFException {
        peekFully(target, offset, length, false);
    }

    /**
     * Skips the bytes without copying them, under the same bound as peekFully.
     */
    public void advancePeekPosition(int length) throws EOFException {
        if (length > data.length - peekPosition) {
            throw new EOFException();
        }
        peekPosition += length;
    }
}
