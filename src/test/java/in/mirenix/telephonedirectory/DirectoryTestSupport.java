/*
 * Shared setup for the screen tests. Before each test it starts DirectoryApiServer on the port
 * named in R.string.api_url, so the app's own requests reach it, and it routes AsyncTask work to a
 * paused executor. launch builds an activity through its lifecycle, runs the queued background
 * work and drains the main looper, so the screen's load has finished and its rows are set by the
 * time launch returns. rows and tapRow force a layout before reading or tapping RecyclerView rows,
 * and goOffline and wifiOnly set what the shadow ConnectivityManager reports.
 */
package in.mirenix.telephonedirectory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import directoryapi.DirectoryApiServer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the directory API stand-in on the port the app's api_url names, and runs the screens' loads. */
abstract class DirectoryTestSupport {
    Context app;
    /**
     * Holds AsyncTask work until runAll is called, so background loads never race the test thread.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Must be set before any screen starts, or that screen's AsyncTasks would not go to this
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = DirectoryApiServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // shutdownNow drops any work a test left queued.
        background.shutdownNow();
    }

    /** Starts a screen as the launcher or an Intent would, and lets its load finish. */
    <T extends Activity> T launch(Class<T> screen, android.content.Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Background work runs first and the main looper second, because results from the
        // background are delivered on the main thread.
        background.runAll();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, null);
    }

    static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both network types report DISCONNECTED here, unlike wifiOnly, which removes the
            // mobile entry entirely.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A device with no mobile radio, on Wi-Fi. */
    static void wifiOnly(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lays the list out and gives the text of textId in each row it shows. */
    static List<String> rows(RecyclerView list, int textId) {
        // A fixed 1080 by 1920 layout makes the RecyclerView create its rows; only the rows that
        // fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row whose textId shows text. */
    static void tapRow(RecyclerView list, int textId, String text) {
        List<String> shown = rows(list, textId);
        // When the text is not shown, indexOf gives -1, getChildAt(-1) gives null, and the test
        // fails with a NullPointerException.
        list.getChildAt(shown.indexOf(text)).performClick();
    }
}
