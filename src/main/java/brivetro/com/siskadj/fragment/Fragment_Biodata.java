/*
 * Shows the logged-in student's name, NPM and study program, read from the "mahasiswa" preferences
 * that LoginActivity fills after a successful login. A key that was never saved shows as an empty
 * string. The class also holds a private name filter that rebuilds a list of maps from
 * listview_names using the text in et.
 */
package brivetro.com.siskadj.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import brivetro.com.siskadj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Biodata extends Fragment {

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "mahasiswa";
    public static final String NPM = "npm";
    public static final String NAMA = "nama";
    FragmentActivity listener;
    SimpleAdapter adapter;

    private String[] mNames = {"Acagha", "Nyambai"};
    private String[] mAnimals = {"Perro", "Gato"};
    int[] flags = {R.drawable.darmajaya_512_512, R.drawable.darmajaya_512_512};

    private String[] listview_names =new String[0];
    private ArrayList<String> array_sort;

    int textlength=0;
    private EditText et;

    public Fragment_Biodata() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_biodata, container, false);

        // Going through the view's context reaches the same app-wide preference file the login
        // screen wrote.
        sharedpreferences = rootView.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String npm = sharedpreferences.getString(NPM, "");
        String nama = sharedpreferences.getString(NAMA, "");
        // The literal "jurusan" matches the key LoginActivity uses for the study program.
        String jurusan = sharedpreferences.getString("jurusan", "");

        TextView txtNama = (TextView) rootView.findViewById(R.id.txtBiodataNama);
        TextView txtNPM = (TextView) rootView.findViewById(R.id.txtBiodataNPM);
        TextView txtJurusan = (TextView) rootView.findViewById(R.id.txtBiodataJurusan);

        txtNama.setText(nama);
        txtNPM.setText(npm);
        txtJurusan.setText(jurusan);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Clears aList and refills it with one "txt" entry per name that contains the trimmed text of
     * et, ignoring case; a name shorter than the untrimmed text is skipped first. For example,
     * text "Ny" (length 2) keeps "Nyambai" because "nyambai" contains "ny". Empty text keeps every
     * name.
     */
    private void displayListView(List<HashMap<String, String>> aList) {
        textlength = et.getText().length();
        aList.clear();
        for (int i = 0; i < listview_names.length; i++) {
            if (textlength <= listview_names[i].length()) {
                if (listview_names[i].toLowerCase().contains(et.getText().toString().toLowerCase().trim())) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("txt", listview_names[i]);
                    aList.add(hm);
                }
            }
        }
    }

}
