/*
 * The receiver of ItemAction's Throwable branch: a renamed library type that cannot be told from
 * its one call, so only that call is declared.
 */
package o2;

public interface T_2 {
    void d(Throwable error);
}
