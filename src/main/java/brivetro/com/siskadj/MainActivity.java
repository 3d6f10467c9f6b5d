/*
 * Shows the student screens one at a time in the R.id.container view and swaps fragments when an
 * options-menu item is picked. A fresh launch opens on Biodata. Every switch goes through
 * tampilkan, which replaces the current fragment.
 */
package brivetro.com.siskadj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import brivetro.com.siskadj.fragment.Fragment_Biodata;
import brivetro.com.siskadj.fragment.Fragment_Info_Nilai;
import brivetro.com.siskadj.fragment.Fragment_Jadwal;
import brivetro.com.siskadj.fragment.Fragment_Tentang;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bundle is null only on a first launch. After recreation, the fragment manager
        // restores the fragment that was showing, so skipping this keeps that screen instead of
        // resetting to Biodata.
        if (savedInstanceState == null) {
            tampilkan(new Fragment_Biodata());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_biodata:
                tampilkan(new Fragment_Biodata());
                return true;
            case R.id.menu_jadwal:
                tampilkan(new Fragment_Jadwal());
                return true;
            case R.id.menu_info_nilai:
                tampilkan(new Fragment_Info_Nilai());
                return true;
            case R.id.menu_tentang:
                tampilkan(new Fragment_Tentang());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each pick replaces whatever sits in the container. Nothing is added to the back stack, so
     * Back leaves the activity rather than returning to the previous screen. commit() only
     * schedules the change on the main thread.
     */
    private void tampilkan(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
