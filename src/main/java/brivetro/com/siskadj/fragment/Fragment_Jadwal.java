/*
 * Shows the logged-in student's class schedule without any input. Once the hosting activity is
 * created, the fragment reads the NPM from the "mahasiswa" preferences and sends a GET for that
 * NPM's schedule. The callback turns each row of the reply's "data" array into a map of five
 * strings and binds it to the ListView through a SimpleAdapter. Each call to onActivityCreated
 * starts a new request, so recreating the fragment fetches the schedule again.
 */
package brivetro.com.siskadj.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class Fragment_Jadwal extends Fragment {

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "mahasiswa";

    public Fragment_Jadwal() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates; the request waits for onActivityCreated, when getView() returns this
        // view.
        final View rootView = inflater.inflate(R.layout.fragment_jadwal, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        sharedpreferences = getView().getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Toast.makeText(getActivity(),sharedpreferences.getString("npm",""), Toast.LENGTH_SHORT).show();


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
                    JSONArray listJadwal = json.getJSONArray("data");

                    // A row missing any of the five fields throws, stopping the loop with only the
                    // earlier rows in aList.
                    for(int i=0;i<json.getJSONArray("data").length();i++){
                        HashMap<String, String> hm = new HashMap<String, String>();

                        hm.put("kodemk", listJadwal.getJSONObject(i).getString("kodemk"));
                        hm.put("namamk", listJadwal.getJSONObject(i).getString("namamk"));
                        hm.put("sks", listJadwal.getJSONObject(i).getString("sks"));
                        hm.put("waktu", listJadwal.getJSONObject(i).getString("waktu"));
                        hm.put("ruang", listJadwal.getJSONObject(i).getString("ruang"));
                        aList.add(hm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Execution continues after this toast, so a reply that fails to parse still
                    // binds the rows collected so far, often none.
                    Toast.makeText(getActivity(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
                }

                // Keys used in Hashmap
                String[] from = {"kodemk","namamk","sks","waktu","ruang"};

                // Getting a reference to the listview
                ListView list = (ListView) getView().findViewById(R.id.list_matakuliah_jadwal);

                // Setting the adapter to the listView
                SimpleAdapter adapter = new SimpleAdapter(getActivity().getBaseContext(), aList, R.layout.fragment_jadwal_list, from, new int [] {R.id.txtkodemk,R.id.txtnamamk,R.id.txtsks,R.id.txtwaktu,R.id.txtruang});
                // All five keys are shown: each key in from pairs by position with the view id at
                // the same index, kodemk to txtkodemk through ruang to txtruang.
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

        p.setMethod("GET");
        EditText editText = (EditText) getView().findViewById(R.id.editText);
        //get npm dari sharedPreferences
        String npm = sharedpreferences.getString("npm","");

        //contoh get
        p.execute("https://portal.university.example/mahasiswa/ws/index.php?route=mahasiswa/jadwal/npm/"+npm+"/json");
    }

}
