/*
 * Checks each MainActivity screen after logging in against the PortalTest server. Before each test
 * it logs in and builds MainActivity from the intent LoginActivity started. open() switches
 * screens and runs the fragment transaction at once. Screens that fetch data are asserted empty
 * before answer() to show the fetch does not block.
 */
package brivetro.com.siskadj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTest {
    MainActivity main;

    @Before
    public void loginAndOpenMain() throws InterruptedException {
        LoginActivity login = login("1411010001", "rahasia1");
        answer();
        // idleMainLooper runs any main-thread work still queued after setup, so the first screen
        // is in place before a test looks at it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    View open(int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        // tampilkan only commits the replace. Without this call, the container would still hold
        // the previous fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.findViewById(R.id.container);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void assertRow(ListView list, int position, int[] ids, String... values) {
        // A null convertView makes the adapter build a fresh row, so the row can be read without
        // any ListView layout. Values pair with ids by index.
        View row = list.getAdapter().getView(position, null, list);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(row, ids[i]));
        }
    }

    @Test
    public void biodataShowsLoggedInStudent() {
        View biodata = main.findViewById(R.id.container);
        assertEquals("Andi Saputra", text(biodata, R.id.txtBiodataNama));
        assertEquals("1411010001", text(biodata, R.id.txtBiodataNPM));
        assertEquals("Teknik Informatika", text(biodata, R.id.txtBiodataJurusan));
    }

    @Test
    public void jadwalListsStudentsTimetableAndToastsTappedRow() throws InterruptedException {
        open(R.id.menu_jadwal);
        ListView list = main.findViewById(R.id.list_matakuliah_jadwal);
        assertNull("opening Jadwal must not wait for the portal", list.getAdapter());
        answer();
        assertEquals(3, list.getAdapter().getCount());
        assertRow(list, 1, new int[] {R.id.txtkodemk, R.id.txtnamamk, R.id.txtsks, R.id.txtwaktu, R.id.txtruang},
                "TI102", "Basis Data", "3", "Selasa 10:00", "B203");
        // Position and id are both 1, so the expected toast does not show which of the two the app
        // uses.
        list.performItemClick(null, 1, 1);
        assertEquals("Helo 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingJadwalBeforeThePortalAnswersDoesNotCrash() throws InterruptedException {
        // The Jadwal fragment is replaced while its request is still pending. The test passes if
        // delivering the late result throws nothing.
        open(R.id.menu_jadwal);
        open(R.id.menu_tentang);
        answer();
    }

    @Test
    public void infoNilaiListsGradesOfTypedSemester() throws InterruptedException {
        open(R.id.menu_info_nilai);
        EditText semester = main.findViewById(R.id.editText);
        ListView list = main.findViewById(R.id.list_matakuliah_info_nilai);
        semester.setText("1");
        main.findViewById(R.id.btnInfoNilai).performClick();
        assertNull("the click must not wait for the portal", list.getAdapter());
        answer();
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 1, new int[] {R.id.txtkodemk, R.id.txtnamamk, R.id.txtuts, R.id.txtuas, R.id.txttugas, R.id.txtpresensi, R.id.txthuruf, R.id.txttotal},
                "TI002", "Matematika Diskrit", "70", "65", "75", "90", "B", "71");
        semester.setText("");
        main.findViewById(R.id.btnInfoNilai).performClick();
        answer();
        // An empty semester still ends with an adapter set, holding no rows, rather than leaving
        // the adapter null.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tentangShowsAboutPage() {
        ArrayList<View> shown = new ArrayList<View>();
        // findViewsWithText matches any text that contains the app name, ignoring case, so exactly
        // one view on the page may carry it.
        open(R.id.menu_tentang).findViewsWithText(shown, main.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
