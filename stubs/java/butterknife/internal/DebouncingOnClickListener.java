// Stand-in for ButterKnife's internal.DebouncingOnClickListener: a click listener that drops clicks coming in
// before the main thread has moved on from the last accepted click (one debounce window for all listeners).
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final int ENABLE_AGAIN = 1;
    // Clicks are off while an ENABLE_AGAIN message waits in the main queue; handling it turns them back on.
    private static final Handler MAIN = new Handler(Looper.getMainLooper(), msg -> true);

    @Override
    public final void onClick(View v) {
        if (MAIN.hasMessages(ENABLE_AGAIN)) {
            return;
        }
        MAIN.sendEmptyMessage(ENABLE_AGAIN);
        doClick(v);
    }

    public abstract void doClick(View v);
}
