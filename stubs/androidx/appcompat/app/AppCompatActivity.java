// Stand-in for androidx.appcompat (an AAR no Maven build here can use): the plain framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
