import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the game's sounds, one player at a time.
 */
final class Sound {

    boolean enabled = true;
    int volume = 100;
    private final String[] files;
    private final String[] types;
    Player player;

    Sound(String[] files, String[] types) {
        this.files = files;
        this.types = types;
    }

    void play(int index, int loopCount) {
        if (!enabled) {
            return;
        }
        try {
            reset();
            player = Manager.createPlayer(getClass().getResourceAsStream(files[index]), types[index]);
            player.realize();
            player.setLoopCount(loopCount);
            applySettings();
            player.start();
        } catch (Exception e) {
            System.out.println("Exception during playing sound " + files[index] + " " + e);
        }
    }

    /**
     * Stops and frees the current player.
     */
    void reset() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    /**
     * Gives the current player the volume, where the player has a volume control.
     */
    void applySettings() {
        if (player != null) {
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
        }
    }
}
