/*
 * Stand-in for outside code (dml.JsonLoader), written here from its one caller: a small working
 * replacement that loads a URL over HTTP(S) on a background thread, parses the body as a JSON
 * object and hands it to the callback on the main thread; null on any failure.
 */
package dml;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JsonLoader {

    public interface Callback {
        void onLoaded(JSONObject result);
    }

    public static void load(final String url, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        result = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // unreachable, bad status (getInputStream throws), empty or not JSON
                }
                final JSONObject loaded = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(loaded);
                    }
                });
            }
        }).start();
    }
}
