/*
 * Runs a delayed focus change on a HomeView, choosing the step by kind. Kind 0 moves focus to the
 * navigation panel only while the top bar's first button still holds it. Any other kind hands
 * focus to the current screen through MainActivity. With no screen it falls back to the tab row's
 * first child, and does nothing otherwise.
 */
package app.ui;

import android.view.View;

import com.talvorix.jackdin.tv.MainActivity;

public final class DeferredFocusRunnable implements Runnable {
    public final int kind;
    public final HomeView owner;

    public DeferredFocusRunnable(HomeView homeView, int kind) {
        this.kind = kind;
        this.owner = homeView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Move focus from the top bar down to the navigation panel.
                HomeView homeView = this.owner;
                if (homeView.activity.topBar.getChildAt(0).isFocused()) {
                    homeView.nowPlayingPanel.playButton.requestFocus();
                    return;
                }
                return;
            default:
                // Focus the current screen, or the first tab when there is none.
                HomeView homeView2 = this.owner;
                if (homeView2.activity.currentScreen != null) {
                    homeView2.activity.getClass();
                    MainActivity.focusScreen(homeView2);
                    return;
                }
                // getChildAt returns null when the tab row is empty, so in that case no view
                // receives focus.
                View childAt = homeView2.tabRow.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                return;
        }
    }
}
