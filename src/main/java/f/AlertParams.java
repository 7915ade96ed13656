package f;

import android.content.Context;
import android.content.DialogInterface;

/** AlertBuilder가 만들 대화상자의 내용 */
public class AlertParams {
    public final Context context;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public boolean cancelable = true;

    public AlertParams(Context context) {
        this.context = context;
    }
}
