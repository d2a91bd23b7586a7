/*
 * Runs the library search as the user types. Each edit cancels the previous search job, then
 * either clears the results for queries under two characters, or shows a searching status and
 * starts a SearchResultsLoader coroutine. The searching flag makes onSearch fire only on changes:
 * true when searching begins, false when the query drops below the threshold.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchTextWatcher implements TextWatcher {
    public final LibrarySearch search;

    public SearchTextWatcher(final LibrarySearch search) {
        this.search = search;
    }

    public final void afterTextChanged(final Editable editable) {
        // A null Editable is treated as an empty query.
        final String typed = (editable != null) ? editable.toString() : null;
        String text;
        if (typed != null) {
            text = typed;
        }
        else {
            text = "";
        }
        final LibrarySearch search = this.search;
        final Job loadJob = search.loadJob;
        if (loadJob != null) {
            // The earlier job is cancelled before any branch runs, so results for an outdated
            // query cannot arrive after this edit.
            loadJob.cancel((CancellationException) null);
        }
        final String query = StringsKt.trim(text).toString();
        // Length is measured after trimming; for example, " a " becomes "a", length 1, and clears
        // the results.
        if (query.length() < 2) {
            search.searchFrame.removeAllViews();
            if (search.searching) {
                search.searching = false;
                search.onSearch.invoke(Boolean.FALSE);
            }
        }
        else {
            if (!search.searching) {
                search.searching = true;
                search.onSearch.invoke(Boolean.TRUE);
            }
            final TextView statusText = search.statusText;
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Searching…");
            // The job is stored so the next keystroke can cancel it. It runs on
            // search.activity's scope.
            search.loadJob = BuildersKt.launch(search.activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchResultsLoader(search, query, null));
        }
    }

    /**
     * TextWatcher requires this hook; only afterTextChanged does work.
     */
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
