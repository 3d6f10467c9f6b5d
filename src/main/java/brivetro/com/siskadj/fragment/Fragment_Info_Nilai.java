/*
 * Shows a student's grades for one semester. When the view is built it toasts the stored NPM and
 * wires the button. The button sends a GET for the NPM from the "mahasiswa" preferences and the
 * semester typed into the text field. The callback turns each row of the reply's "data" array into
 * a map of strings and binds that list to a ListView through a SimpleAdapter. Each click builds
 * its own list and adapter, so a new result replaces the earlier one.
 */
package brivetro.com.siskadj.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import brivetro.com.siskadj.R;
import brivetro.com.siskadj.rest.RestAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Info_Nilai extends Fragment {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "mahasiswa";

    public Fragment_Info_Nilai() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Declared final so the button listener and the response callback can look up views in it
        // after this method returns.
        final View rootView = inflater.inflate(R.layout.fragment_info_nilai, container, false);
        sharedpreferences = rootView.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Toasts the stored NPM each time the view is built; it is empty if no login was saved.
        Toast.makeText(getActivity(), sharedpreferences.getString("npm",""), Toast.LENGTH_SHORT).show();

        Button button = (Button) rootView.findViewById(R.id.btnInfoNilai);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list per click, so rows from an earlier semester never mix with the new
                // ones.
                List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                //hasilnya diolah di onPostExecute agar layar tidak menunggu
                RestAsync p = new RestAsync() {
                    @Override
                    protected void onPostExecute(String contohGet) {
                        //fragment sudah diganti sebelum jawaban tiba
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(contohGet);
                            JSONArray listNilai = json.getJSONArray("data");

                            // Every listed field must be present in each row: the first missing
                            // one throws, leaving aList with only the rows read before it.
                            for (int i = 0; i < json.getJSONArray("data").length(); i++) {
                                HashMap<String, String> hm = new HashMap<String, String>();

                                hm.put("kodemk", listNilai.getJSONObject(i).getString("kodemk"));
                                hm.put("namamk", listNilai.getJSONObject(i).getString("namamk"));
                                hm.put("semester", listNilai.getJSONObject(i).getString("semester"));
                                hm.put("uts", listNilai.getJSONObject(i).getString("uts"));
                                hm.put("uas", listNilai.getJSONObject(i).getString("uas"));
                                hm.put("tugas", listNilai.getJSONObject(i).getString("tugas"));
                                hm.put("presensi", listNilai.getJSONObject(i).getString("presensi"));
                                hm.put("huruf", listNilai.getJSONObject(i).getString("huruf"));
                                hm.put("total", listNilai.getJSONObject(i).getString("total"));
                                aList.add(hm);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Execution continues after this toast, so a reply that fails to parse
                            // still binds whatever rows were read, often none.
                            Toast.makeText(getActivity(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
                        }
                        // Keys used in Hashmap
                        String[] from = {"kodemk", "namamk", "uts", "uas", "tugas", "presensi", "huruf", "total"};

                        // Getting a reference to the listview
                        ListView list = (ListView) rootView.findViewById(R.id.list_matakuliah_info_nilai);

                        // Setting the adapter to the listView
                        SimpleAdapter adapter = new SimpleAdapter(getActivity().getBaseContext(), aList, R.layout.fragment_info_nilai_list, from, new int[]{R.id.txtkodemk, R.id.txtnamamk, R.id.txtuts, R.id.txtuas, R.id.txttugas, R.id.txtpresensi, R.id.txthuruf, R.id.txttotal});
                        // The adapter pairs keys and view ids by position, kodemk to txtkodemk
                        // through total to txttotal; "semester" is stored in each map but has no
                        // view, so it is not shown.
                        list.setAdapter(adapter);

                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position is zero-based, so tapping the first row shows "Helo 0".
                                Toast.makeText(getActivity(), "Helo " + position, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                };

                // No parameters are set: the NPM and semester travel in the URL path.
                p.setMethod("GET");

                //get semester yg diinput
                EditText smt = (EditText) rootView.findViewById(R.id.editText);

                //get npm dari sharedPreferences
                String npm = sharedpreferences.getString("npm","");

                //contoh get
                p.execute("https://portal.university.example/mahasiswa/ws/index.php?route=mahasiswa/nilai/npm/" + npm + "/semester/" + Uri.encode(smt.getText().toString()) + "/json");
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
