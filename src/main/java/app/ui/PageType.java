/*
 * Names the pages the app can show; each screen returns one from getNavItem.
 */
package app.ui;

public enum PageType {
   Home,
   Discover,
   Albums,
   Artists,
   Playlists,
   Search,
   Playing,
   Get,
   Settings
}
