/*
 * Marks a view that the search for the first focusable view skips (its children are still
 * searched).
 */
package app.widget;

public interface ExcludedFocusView {
}
