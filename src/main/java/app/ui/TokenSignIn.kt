/*
 * Skips pairing and connects with the token and no name.
 */
package app.ui

/** File-scope: connect directly with the given token. */
internal suspend fun PairingController.tokenSignIn(token: String) {
    connect(token, null)
}
