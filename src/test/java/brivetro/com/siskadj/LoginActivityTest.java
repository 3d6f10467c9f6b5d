/*
 * Drives LoginActivity with Robolectric against the HTTP server PortalTest starts. It covers a
 * good login, repeated wrong passwords, an unreachable portal and the button2 click. Each login
 * clicks the button, then answer() waits for the background request and runs its result on the
 * main thread. Checks placed before answer() therefore show that the click does not block.
 */
package brivetro.com.siskadj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends PortalTest {

    @Test
    public void goodLoginSavesStudentAndOpensMain() throws InterruptedException {
        LoginActivity activity = login("1411010001", "rahasia1");
        // A synchronous request would already have shown the success toast during the click
        // itself.
        assertNull("the click must not wait for the portal", ShadowToast.getTextOfLatestToast());
        answer();
        SharedPreferences mahasiswa = activity.getSharedPreferences("mahasiswa", Context.MODE_PRIVATE);
        assertEquals("1411010001", mahasiswa.getString("npm", null));
        assertEquals("Andi Saputra", mahasiswa.getString("nama", null));
        assertEquals("Teknik Informatika", mahasiswa.getString("jurusan", null));
        assertEquals("Login Berhasil (Redirecting...)", ShadowToast.getTextOfLatestToast());
        // Success starts MainActivity and finishes the login screen, so Back does not return to
        // it.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordCountsDownAndThirdFailureDisablesLogin() throws InterruptedException {
        LoginActivity activity = login("1411010001", "rahasia2");
        answer();
        TextView counter = activity.findViewById(R.id.textView3);
        assertEquals("Login Gagal", ShadowToast.getTextOfLatestToast());
        // After the first failure the counter reads 2 and no activity starts. The third failure
        // brings it to 0 and disables the button. Each click is followed by answer() because the
        // requests run one at a time.
        assertEquals("2", counter.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.button).performClick();
        answer();
        activity.findViewById(R.id.button).performClick();
        answer();
        assertEquals("0", counter.getText().toString());
        assertFalse(activity.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void loginFailsWhenPortalCannotBeReached() throws InterruptedException {
        String running = System.getProperty("siskadj.portal");
        // Prefixing every path with /tidak-ada means no request reaches the server's
        // /mahasiswa/ws/index.php context, so the server answers 404 instead of portal data.
        System.setProperty("siskadj.portal", running + "/tidak-ada");
        try {
            LoginActivity activity = login("1411010001", "rahasia1");
            answer();
            assertEquals("Koneksi Gagal", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty("siskadj.portal", running);
        }
    }

    @Test
    public void keluarFinishes() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button2).performClick();
        assertTrue(activity.isFinishing());
    }
}
