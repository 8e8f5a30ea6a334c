/*
 * Keeps game progress in an RMS record store as three records. Records 1 and 2 each hold one byte,
 * for flagOne and flagTwo, and record 3 holds the serialized score, switches, values and flags.
 * load reads all three when the store has at least three records; otherwise it sets defaults and
 * writes them with saveAll. Every failure is swallowed, so callers get no error signal.
 */
package velrivel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class SaveData {

    /**
     * Stored inverted: the record byte is 1 when this flag is false and 0 when it is true. The
     * same holds for flagTwo.
     */
    private boolean flagOne;
    private boolean flagTwo;
    private int score = 0;
    public boolean fullVersion;
    public boolean enabled;
    /**
     * Loop counter shared by serialize and the default path of load.
     */
    private int index;
    boolean[] flags = new boolean[5];
    int[] values = new int[5];
    /**
     * Set by saveRecords from the record count before each save, and read by writeRecord.
     */
    private boolean recordAdded;

    /**
     * Writes int score, enabled, fullVersion, the five ints of values and then the five booleans
     * of flags, which makes 31 bytes. load reads them back in exactly this order, so the two must
     * change together. If writing fails, the result is null.
     */
    private byte[] serialize() {
        byte[] buffer = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeInt(score);
            dos.writeBoolean(enabled);
            dos.writeBoolean(fullVersion);
            for (index = 0; index < values.length; ++index) {
                dos.writeInt(values[index]);
            }
            for (index = 0; index < flags.length; ++index) {
                dos.writeBoolean(flags[index]);
            }
            buffer = baos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                dos.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
        return buffer;
    }

    /**
     * Appends a new record, whose id the store assigns, when recordAdded is set; otherwise it
     * overwrites recordNumber in place. Any failure, including a missing store, ends the call
     * quietly.
     */
    private void writeRecord(RecordStore store, byte[] data, int recordNumber) {
        try {
            if (recordAdded) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(recordNumber, data, 0, data.length);
            }
        } catch (RecordStoreNotFoundException notFoundException) {
            return;
        } catch (Exception e) {
        }
    }

    public final void saveBasic() {
        saveRecords(false);
    }

    public final void saveAll() {
        saveRecords(true);
    }

    /**
     * Opens the store, creating it if needed, and decides between add and overwrite from the count
     * seen at the start. It then writes records 1 and 2, and writes record 3 only when saveAll is
     * true.
     */
    private void saveRecords(boolean saveAll) {
        byte[] saveFlags = new byte[1];
        int recordCount;
        try {
            RecordStore store = RecordStore.openRecordStore("FreeMe45", true);
            recordCount = store.getNumRecords();
            if (recordCount < 3) {
                System.out.println(" record added " + recordCount);
                recordAdded = true;
            } else {
                System.out.println(" record not added " + recordCount);
                recordAdded = false;
            }
            // The one-byte buffer is reused: it is written for record 1 before being refilled for
            // record 2.
            if (!flagOne)
                saveFlags[0] = 1;
            else
                saveFlags[0] = 0;
            writeRecord(store, saveFlags, 1);
            if (!flagTwo)
                saveFlags[0] = 1;
            else
                saveFlags[0] = 0;
            writeRecord(store, saveFlags, 2);
            if (saveAll == true) {
                writeRecord(store, serialize(), 3);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public final void load() {
        RecordStore store;
        try {
            store = RecordStore.openRecordStore("FreeMe45", true);
            int recordCount = store.getNumRecords();
            if (recordCount >= 3) {
                byte[] saveFlags = store.getRecord(1);
                // Reverses the inverted encoding from saveRecords: a byte of 1 means false.
                if (saveFlags[0] == 1)
                    flagOne = false;
                else
                    flagOne = true;
                saveFlags = store.getRecord(2);
                if (saveFlags[0] == 1)
                    flagTwo = false;
                else
                    flagTwo = true;
                byte[] saveData = store.getRecord(3);
                DataInputStream input = null;
                // A failure partway through reading leaves the remaining fields at their earlier
                // values.
                try {
                    input = new DataInputStream(new ByteArrayInputStream(
                            saveData));
                    score = input.readInt();
                    enabled = input.readBoolean();
                    fullVersion = input.readBoolean();
                    for (int v = 0; v < values.length; ++v) {
                        values[v] = input.readInt();
                    }
                    for (int f = 0; f < flags.length; ++f) {
                        flags[f] = input.readBoolean();
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }
                store.closeRecordStore();
            } else {
                // Fewer than three records means no complete save. The defaults set every value to
                // 1 and everything else to false or 0, then saveAll writes them, so if those
                // writes succeed the next load finds records to read.
                store.closeRecordStore();
                fullVersion = true;
                for (index = 0; index < values.length; ++index) {
                    values[index] = 1;
                }
                for (index = 0; index < flags.length; ++index) {
                    flags[index] = false;
                }
                enabled = false;
                score = 0;
                flagOne = false;
                flagTwo = false;
                saveAll();
            }
        } catch (Exception e) {
        }
    }
}
