import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the score server at serverUrl, the Score-Server-URL setting: mode 0 fetches the hall
 * of fame and hands it to MenuScreen.parseScores, mode 1 sends the entered name and its score.
 */
final class ScoreLoaderThread extends Thread {

    static String serverUrl;
    private static ScoreLoaderThread current;
    private final int mode;

    ScoreLoaderThread(int mode) {
        this.mode = mode;
        current = this;
    }

    /**
     * Keeps the answer of a fetch still running from landing.
     */
    static synchronized void cancel() {
        current = null;
    }

    public void run() {
        try {
            String url = serverUrl;
            if (mode == 1) {
                url = url + "?name=" + MenuScreen.enteredName + "&score=" + MenuScreen.pendingScore;
            }
            HttpConnection connection = (HttpConnection) Connector.open(url);
            InputStream in = connection.openInputStream();
            StringBuffer answer = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                answer.append((char) c);
            }
            in.close();
            connection.close();
            synchronized (ScoreLoaderThread.class) {
                if (mode == 0 && current == this) {
                    MenuScreen.parseScores(answer.toString());
                }
            }
        } catch (Exception e) {
            System.out.println("Exception during score server connection " + e);
        }
    }
}
