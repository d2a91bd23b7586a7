/*
 * Switches a LibraryPage between album and artist view when invoked, and stores the choice under
 * the "library" preference.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ModeToggleAction implements Function0 {
   public final LibraryPage page;
   public final boolean artists;

   public ModeToggleAction(LibraryPage page, boolean artists) {
      this.page = page;
      this.artists = artists;
   }

   @Override
   public final Object invoke() {
      LibraryPage page = this.page;
      boolean current = page.showArtists;
      boolean artists = this.artists;
      // Does nothing when the page already shows the requested view, so clicking the active tab
      // does not reload.
      if (current != artists) {
         page.showArtists = artists;
         page.activity.getApp().getPrefs().putString("library", artists ? "artists" : "albums");
         // The tabs are rebuilt before the reload so the selected tab and the sort options match
         // the new mode.
         page.buildModeTabs();
         LibraryLoader loader = new LibraryLoader(page, null);
         BuildersKt.launch(page.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
      }

      return Unit.INSTANCE;
   }
}
