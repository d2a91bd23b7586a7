/*
 * Skips pairing and connects with the token and no name.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Connect directly with the given token, launched from Java as a suspend lambda. */
internal class TokenSignIn(private val owner: PairingController, private val token: String, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.connect(token, null)
}
