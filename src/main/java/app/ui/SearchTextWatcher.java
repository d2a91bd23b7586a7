/*
 * Runs the library search as the user types. Each edit cancels the previous search job, then
 * either clears the results for queries under two characters, or shows a searching status and
 * starts a SearchResultsLoader coroutine. The pending flag makes onSearch fire only on changes:
 * true when searching begins, false when the query drops below the threshold.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchTextWatcher implements TextWatcher {
    public final LibrarySearch searchScreen;

    public SearchTextWatcher(final LibrarySearch searchScreen) {
        this.searchScreen = searchScreen;
    }

    public final void afterTextChanged(final Editable editable) {
        // A null Editable is treated as an empty query.
        final String string = (editable != null) ? editable.toString() : null;
        String s;
        if (string != null) {
            s = string;
        }
        else {
            s = "";
        }
        final LibrarySearch searchScreen = this.searchScreen;
        final Job loadJob = searchScreen.loadJob;
        if (loadJob != null) {
            // The earlier job is cancelled before any branch runs, so results for an outdated
            // query cannot arrive after this edit.
            loadJob.cancel((CancellationException) null);
        }
        final String string2 = StringsKt.trim((CharSequence) s).toString();
        // Length is measured after trimming; for example, " a " becomes "a", length 1, and clears
        // the results.
        if (string2.length() < 2) {
            searchScreen.searchFrame.removeAllViews();
            if (searchScreen.pending) {
                searchScreen.pending = false;
                searchScreen.onSearch.invoke(Boolean.FALSE);
            }
        }
        else {
            if (!searchScreen.pending) {
                searchScreen.pending = true;
                searchScreen.onSearch.invoke(Boolean.TRUE);
            }
            final TextView statusText = searchScreen.statusText;
            statusText.setVisibility(0);
            statusText.setText((CharSequence) "Searching…");
            // The job is stored so the next keystroke can cancel it. It runs on
            // searchScreen.activity's scope.
            searchScreen.loadJob = BuildersKt.launch(searchScreen.activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchResultsLoader(searchScreen, string2, null));
        }
    }

    /**
     * TextWatcher requires this hook; only afterTextChanged does work.
     */
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
