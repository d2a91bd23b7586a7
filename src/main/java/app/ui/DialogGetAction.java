/*
 * Closes a dialog and opens a search screen for a discover item. The query is the item's artist, a
 * space, then either its album or its title.
 */
package app.ui;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.JItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogGetAction implements Function0 {
    public final DiscoverScreen host;
    public final JItem item;
    public final boolean preferAlbum;
    public final StyledDialog dialog;

    public DialogGetAction(final StyledDialog dialog, final DiscoverScreen host, final JItem item, final boolean preferAlbum) {
        this.dialog = dialog;
        this.host = host;
        this.item = item;
        this.preferAlbum = preferAlbum;
    }

    @Override
    public final Object invoke() {
        // The dialog is dismissed before the new screen is pushed.
        this.dialog.dismiss();
        final MainActivity activity = this.host.activity;
        final JItem item = this.item;
        final StringBuilder sb = new StringBuilder();
        sb.append(item.artist);
        sb.append(' ');
        String albumOrTitle;
        // The album is used only when preferAlbum is true and the album is non-null and
        // non-empty; otherwise the title is used. For example, artist "Nina" with album "Live"
        // gives "Nina Live".
        if (!this.preferAlbum || (albumOrTitle = item.album) == null || albumOrTitle.length() == 0) {
            albumOrTitle = item.title;
        }
        sb.append(albumOrTitle);
        activity.pushScreen(new SearchScreen(activity, sb.toString()));
        return Unit.INSTANCE;
    }
}
