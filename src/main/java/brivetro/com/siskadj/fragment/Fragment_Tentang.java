/*
 * Shows the static about screen by inflating its layout, with no data loaded. It also holds a
 * private name filter that works on listview_names and et.
 */
package brivetro.com.siskadj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import brivetro.com.siskadj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Tentang extends Fragment {

    FragmentActivity listener;
    SimpleAdapter adapter;

    private String[] mNames = {"Acagha", "Nyambai"};
    private String[] mAnimals = {"Perro", "Gato"};
    int[] flags = {R.drawable.darmajaya_512_512, R.drawable.darmajaya_512_512};

    private String[] listview_names =new String[0];
    private ArrayList<String> array_sort;

    int textlength=0;
    private EditText et;

    public Fragment_Tentang() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tentang, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Empties aList, then adds a map with key "txt" for each name that contains the trimmed,
     * lowercased text of et; names shorter than the untrimmed text are skipped. With text "ga",
     * "Nyambai" is dropped, while a name like "Gato" would be kept.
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
