/*
 * Application that builds its shared services in onCreate and exposes them through getters that
 * fail when read before onCreate has run. appScope is created in the constructor, so it exists
 * before any service.
 */
package com.talvorix.jackdin.tv;

import android.app.Application;

import com.talvorix.jackdin.tv.data.Me;
import com.talvorix.jackdin.tv.data.MusicApiClient;
import com.talvorix.jackdin.tv.data.TvPollApi;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.playback.PlaybackController;

import prefs.AppPrefs;

import app.remote.PairingApi;

/** Application that holds the preferences, API client, pairing API, music player and an app-wide coroutine scope. */
public final class JackApp extends Application implements ImageLoaderFactory {
    public static final int STABLE;
    public Me profile;
    public MusicApiClient api;
    public PairingApi pairingApi;
    public PlaybackController music;
    public AppPrefs prefs;
    public final CoroutineScope appScope;

    static {
        STABLE = 0;
    }

    public JackApp() {
        final CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.appScope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    public final MusicApiClient getApi() {
        MusicApiClient api = this.api;
        if (api != null) return api;
        // For an unset field, throwUninitializedPropertyAccessException is called with the field's
        // name, and throw null raises a NullPointerException if that call returns.
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    public final PlaybackController getMusic() {
        PlaybackController music = this.music;
        if (music != null) return music;
        Intrinsics.throwUninitializedPropertyAccessException("music");
        throw null;
    }

    public final AppPrefs getPrefs() {
        AppPrefs prefs = this.prefs;
        if (prefs != null) return prefs;
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Order matters: api is built from getPrefs() and pairingApi from getApi(), so moving a
        // line above its dependency makes the getter throw.
        this.prefs = new AppPrefs(this);
        this.api = new MusicApiClient(this.getPrefs());
        this.pairingApi = new TvPollApi(this.getApi());
        this.music = new PlaybackController(this);
    }

    // Coil loads the box's images through the API's client, so they carry the sign-in cookie.
    @Override
    public final ImageLoader newImageLoader() {
        return new ImageLoader.Builder(this).okHttpClient(getApi().httpClient).build();
    }
}
