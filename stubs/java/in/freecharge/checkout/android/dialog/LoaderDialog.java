// Stand-in for the Freecharge checkout SDK's LoaderDialog: a dialog with a spinner shown while the checkout page loads.
package in.freecharge.checkout.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoaderDialog extends Dialog {
    public LoaderDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
