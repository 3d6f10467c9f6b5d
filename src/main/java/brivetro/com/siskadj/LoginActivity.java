/*
 * Signs a student in against the campus portal and caches their profile. Tapping the first button
 * posts the entered NPM and password as form fields. The callback treats a reply whose "data"
 * array has exactly one row as success, saves that row to the "mahasiswa" preferences that the
 * fragments later read, and opens MainActivity. Any other well-formed reply uses up one of three
 * attempts, while a reply that is not the expected JSON is reported as a connection failure
 * without using one up.
 */
package brivetro.com.siskadj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import brivetro.com.siskadj.rest.RestAsync;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText ed1;
    EditText ed2;
    Button b1;
    Button b2;
    TextView tx1;
    /**
     * Attempts left: each failed login lowers it and shows it in tx1, and at 0 the login button is
     * disabled, so 3 allows three failures (3, 2, 1, 0).
     */
    int counter = 3;

    SharedPreferences sharedpreferences;
    /**
     * Preference file and keys shared with the fragments, which read the same names to show the
     * logged-in student.
     */
    public static final String MyPREFERENCES = "mahasiswa" ;
    public static final String NPM = "npm";
    public static final String NAMA = "nama";
    public static final String JURUSAN = "jurusan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        b1 = (Button) findViewById(R.id.button);
        b2 = (Button) findViewById(R.id.button2);
        tx1 = (TextView) findViewById(R.id.textView3);
        tx1.setVisibility(View.GONE);

        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ed1= (EditText) findViewById(R.id.txtNpm);
                ed2= (EditText) findViewById(R.id.txtPassword);

                //php di http post, hasilnya diolah di onPostExecute agar layar tidak menunggu
                RestAsync p = new RestAsync() {
                    @Override
                    protected void onPostExecute(String res) {
                        boolean isLogin = false;

                        try {
                            JSONObject json = new JSONObject(res);
                            JSONArray listUsers = json.getJSONArray("data");

                            // Only exactly one matching row counts as a login; an empty array, or
                            // two or more rows, falls through to the failure branch below.
                            if (json.getJSONArray("data").length() == 1){
                                isLogin = true;
                                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpreferences.edit();

                                // A missing field makes getString throw before commit(), so
                                // nothing is saved and the catch reports a connection failure
                                // instead of a failed login.
                                editor.putString(NPM, listUsers.getJSONObject(0).getString("userlogin"));
                                editor.putString(NAMA, listUsers.getJSONObject(0).getString("nama"));
                                editor.putString(JURUSAN, listUsers.getJSONObject(0).getString("jurusan"));
                                // commit() writes synchronously, so the values are stored before
                                // MainActivity and its fragments read them.
                                editor.commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            //portal tak terjangkau atau jawabannya rusak: bukan percobaan login
                            Toast.makeText(getApplicationContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        if (isLogin){
                            Toast.makeText(getApplicationContext(), "Login Berhasil (Redirecting...)", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // finish() drops the login screen so Back from MainActivity does not
                            // return here.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Login Gagal", Toast.LENGTH_SHORT).show();
                            tx1.setVisibility(View.VISIBLE);
                            tx1.setBackgroundColor(Color.RED);
                            counter--;
                            tx1.setText(Integer.toString(counter));
                            if (counter == 0) {
                                b1.setEnabled(false);
                            }
                        }
                    }
                };
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

                String npm = ed1.getText().toString();
                String password = ed2.getText().toString();
                // The portal expects the NPM under the field name "username".
                nameValuePair.add(new BasicNameValuePair("username",npm));
                nameValuePair.add(new BasicNameValuePair("password",password));

                p.setMethod("POST");
                p.setParam(nameValuePair);
                p.execute("https://portal.university.example/mahasiswa/ws/index.php?route=mahasiswa/login/json");
            }
        });

        b2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View V){
                // The second button closes the login screen without signing in.
                finish();
            }
        });
    }
}
