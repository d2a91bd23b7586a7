/*
 * Suspends while it passes each playback error count from the app's playback to a ConnectionTask
 * for the host view.
 */
package app.ui

import connection.ConnectionTask

/**
 * Collects the playback error count with a [ConnectionTask].
 */
class ServiceStarter(private val host: HomeView) {

    suspend fun start() {
        val playback = host.activity.app.getMusic()
        playback.errorCount.collect(ConnectionTask(host))
    }
}
