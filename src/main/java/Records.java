import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The five best local scores with their names, the best score and the sound flag, kept as one
 * record in the phone's record store.
 */
final class Records {

    private static final String STORE_NAME = "zombies";

    int highScore;
    boolean soundEnabled = true;
    String[] names = new String[]{"empty", "empty", "empty", "empty", "empty"};
    int[] scores = new int[5];

    /**
     * Reads what is stored; with nothing stored the current values stay.
     */
    void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                highScore = in.readInt();
                soundEnabled = in.readBoolean();
                for (int i = 0; i < scores.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception during loading records " + e);
        }
    }

    void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(highScore);
            out.writeBoolean(soundEnabled);
            for (int i = 0; i < scores.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception during saving records " + e);
        }
    }

    /**
     * The place among the five where the score belongs, or -1 when it beats none of them.
     */
    int findRank(int score) {
        for (int i = 0; i < scores.length; i++) {
            if (score > scores[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the entry at rank and moves the lower ones down; the last one drops out.
     */
    void insert(int rank, int score, String name) {
        for (int i = scores.length - 1; i > rank; i--) {
            scores[i] = scores[i - 1];
            names[i] = names[i - 1];
        }
        scores[rank] = score;
        names[rank] = name;
    }
}
