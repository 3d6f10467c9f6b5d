// Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: support-v4's FragmentActivity is all the app calls.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike appcompat-v7, which needs an AppCompat theme, this stub has no theme check and no support
 * action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
