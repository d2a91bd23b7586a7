/*
 * The pairing API: polls the box for the state of a TV sign-in. JackApp.pairingApi holds one.
 */
package app.remote

import com.talvorix.jackdin.tv.data.PairPoll

interface PairingApi {
    suspend fun pollDevice(deviceId: String?): PairPoll
}
