package f;

import android.app.Activity;

/** 앱의 기본 액티비티 */
public class AppActivity extends Activity {
}
