/*
 * Base for every screen. It holds the owning activity and a coroutine scope, and gives no-op
 * defaults for the navigation, busy, lifecycle, back and key hooks that subclasses override.
 * Subclasses must supply the root view and the view to focus first.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.talvorix.jackdin.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;

public abstract class BaseScreen {
    public final MainActivity activity;
    public View view;

    /**
     * The scope runs on the main dispatcher so its coroutines can touch views. Its SupervisorJob
     * stops one child's failure from cancelling its siblings.
     */
    public final ContextScope scope;

    public BaseScreen(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
        final CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        this.scope = new ContextScope(supervisorJob.plus(Dispatchers.getMain()));
    }

    public PageType getNavItem() {
        return null;
    }

    public boolean isBusy() {
        return false;
    }

    public abstract View getInitialFocus();

    public abstract View getRootView();

    public void onPause() {
    }

    public void onShow() {
    }

    /**
     * Returning false reports back as not handled, leaving it to the activity.
     */
    public boolean handleBack() {
        return false;
    }

    public final void showMessage(String msg, boolean longToast) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.activity.showToast(msg, longToast);
    }

    /**
     * The default handles no keys; returning true would consume the event.
     */
    public boolean onKeyDown(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "e");
        return false;
    }
}
