/*
 * Reads big-endian integers from a reusable byte buffer that starts at position 0. reset points
 * reading back at position 0, reusing the array when it is large enough. readUnsignedInt and
 * readUnsignedLongToLong are built on readInt.
 */
package app.internal;

/**
 * Byte array read big-endian from a position up to a limit.
 */
public final class ParsableByteArray {
    /**
     * Public and replaceable by reset, so callers should read it again after each reset.
     */
    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray(int length) {
        data = new byte[length];
        limit = length;
    }

    /**
     * Grows data if it is shorter than limit, then reads from position 0 up to limit.
     */
    public void reset(int limit) {
        // The array grows only, and old bytes stay in place: reset(8) on a 16-byte array keeps all
        // 16 bytes and sets limit 8.
        if (data.length < limit) {
            data = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readInt() {
        // Big-endian: the bytes 00 00 01 02 give 258, and the position advances by 4.
        return (data[position++] & 0xFF) << 24
                | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        // Masks the sign away: the bytes FF FF FF FF give 4294967295 instead of -1.
        return readInt() & 0xFFFFFFFFL;
    }

    /**
     * Reads 8 bytes; throws IllegalStateException when the top bit is set.
     */
    public long readUnsignedLongToLong() {
        // The high word is shifted as signed and the low word added as unsigned, so the result is
        // negative exactly when the first byte's top bit is set.
        long result = (long) readInt() << 32 | readUnsignedInt();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }
}
