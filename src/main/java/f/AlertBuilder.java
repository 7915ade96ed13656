package f;

import android.app.AlertDialog;
import android.content.Context;

/** params에 담긴 내용으로 AlertDialog를 만든다. */
public class AlertBuilder {
    public final AlertParams params;

    public AlertBuilder(Context context) {
        params = new AlertParams(context);
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(params.context)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .setNeutralButton(params.neutralText, params.neutralListener)
                .setCancelable(params.cancelable)
                .create();
    }
}
