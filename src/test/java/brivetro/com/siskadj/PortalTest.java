package brivetro.com.siskadj;

import android.os.AsyncTask;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import portal.Portal;

/** Starts the portal stand-in on a free port and points the app at it. */
public abstract class PortalTest {
    static HttpServer portal;

    @BeforeClass
    public static void startPortal() throws IOException {
        // Port 0 lets the system pick a free port. The real port is read back and handed to
        // RestAsync through siskadj.portal.
        portal = Portal.start(0);
        System.setProperty("siskadj.portal", "http://127.0.0.1:" + portal.getAddress().getPort());
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop(0);
    }

    static LoginActivity login(String npm, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtNpm)).setText(npm);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    /** Waits for the app's request (AsyncTask runs them one by one) and lets its answer reach the screen. */
    static void answer() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This runnable runs only after every task already queued on the serial executor. That
        // holds only if the app's tasks use that executor. Idling the main looper then delivers
        // their results.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        ShadowLooper.idleMainLooper();
    }
}
