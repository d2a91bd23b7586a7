/*
 * Media session service that hands out the app-wide session owned by PlaybackController; the
 * session and its player live in the application, not in this service.
 */
package com.talvorix.jackdin.tv.music;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.talvorix.jackdin.tv.JackApp;

public final class PlaybackService extends MediaSessionService {
    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return ((JackApp) getApplication()).getMusic().mediaSession;
    }
}
