/*
 * The pairing API: polls the box for the state of a TV sign-in. JackApp.repository holds one.
 */
package remote

import com.talvorix.jackdin.tv.data.PairPoll

interface RowAdapter {
    suspend fun pollDevice(deviceId: String?): PairPoll
}
