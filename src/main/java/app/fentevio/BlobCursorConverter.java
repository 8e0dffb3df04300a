/*
 * Concatenates the first-column blob of each row left in a cursor into one byte array. The Object
 * overload casts its argument to Cursor and delegates to that method; onSuccess forwards to
 * onReviewFlowDone, which does nothing.
 */
package app.fentevio;

import android.database.Cursor;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class BlobCursorConverter implements OnSuccessListener<Void> {
    public static final BlobCursorConverter instance = new BlobCursorConverter();
    public static final BlobCursorConverter alternateInstance = new BlobCursorConverter();

    public Object a(Object object) {
        return a((Cursor) object);
    }

    @Override
    public void onSuccess(Void object) {
        onReviewFlowDone(object);
    }

    /** Reads the first column of every row as a blob and joins them into one array. */
    public byte[] a(Cursor cursor) {
        // Reading starts from the cursor's current position, and the cursor is not closed here.
        // Lengths are summed first so the result can be allocated once. Blobs of 3 and 2 bytes
        // give a 5-byte array, with the second blob copied at offset 3. An empty cursor gives a
        // zero-length array.
        ArrayList<byte[]> blobs = new ArrayList<>();
        int totalLength = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            totalLength += blob.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] value : blobs) {
            System.arraycopy(value, 0, result, offset, value.length);
            offset = offset + value.length;
        }
        return result;
    }

    public void onReviewFlowDone(Void unused) {
    }
}
