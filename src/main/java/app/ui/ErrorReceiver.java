/*
 * The receiver of ItemAction's Throwable branch: a renamed library type that cannot be told from
 * its one call, so only that call is declared.
 */
package app.ui;

public interface ErrorReceiver {
    void onError(Throwable error);
}
