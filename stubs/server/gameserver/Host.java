/*
 * The host's part of running the app under Robolectric (the host here), for the tests and the
 * start: one game-server stand-in on the ports that lotto.baseUrl and lotto.socketUrl name, the
 * sounds registered with Robolectric's media player, and waiting for work that other threads
 * post to the main looper.
 */
package gameserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.midazo.lotto.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {
    private static GameServer server;

    private Host() {
    }

    /** The stand-in, started on first use and kept for the whole run. */
    public static synchronized GameServer server() throws IOException {
        if (server == null) {
            server = new GameServer(port("lotto.baseUrl"), port("lotto.socketUrl"));
            server.start();
        }
        return server;
    }

    private static int port(String property) {
        return URI.create(System.getProperty(property)).getPort();
    }

    /** MediaPlayer.create gives null under Robolectric for a sound it was not told of. */
    public static void registerSounds(Context context) throws IllegalAccessException {
        for (Field sound : R.raw.class.getFields()) {
            String uri = "android.resource://" + context.getPackageName() + "/" + sound.getInt(null);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(150, 0));
        }
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time so that animations move on, until done
     * holds, for at most twenty seconds.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
