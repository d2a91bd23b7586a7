/*
 * Application that builds its shared services in onCreate and exposes them through getters that
 * fail when read before onCreate has run. appScope is created in the constructor, so it exists
 * before any service.
 */
package com.talvorix.jackdin.tv;

import D1.o_2;

import X0.e_2;

import android.app.Application;

import com.talvorix.jackdin.tv.data.Me;
import com.talvorix.jackdin.tv.data.MusicApiClient;
import com.talvorix.jackdin.tv.data.TvPollApi;

import d2.g_2;

import o2.F_2;
import o2.m0_2;
import o2.x_2;

import app.playback.PlaybackController;

import repository.Repository;

import t2.d_2;
import t2.n_2;

/** Application that holds the preferences, API client, repository, music player and an app-wide coroutine scope. */
public final class JackApp extends Application implements e_2 {
    public static final int STABLE;
    public Me profile;
    public MusicApiClient api;
    public Repository repository;
    public PlaybackController music;
    public o_2 prefs;
    public final d_2 appScope;

    static {
        STABLE = 0;
    }

    public JackApp() {
        final m0_2 job = x_2.b();
        final v2.e_2 dispatcher = F_2.a;
        this.appScope = x_2.a(W0.a_2.l0(job, n_2.a));
    }

    public final MusicApiClient getApi() {
        MusicApiClient u = this.api;
        if (u != null) return u;
        // For an unset field, g_2.h is called with the field's name, and throw null raises a
        // NullPointerException if that call returns.
        g_2.h("api");
        throw null;
    }

    public final PlaybackController getMusic() {
        PlaybackController u = this.music;
        if (u != null) return u;
        g_2.h("music");
        throw null;
    }

    public final o_2 getPrefs() {
        o_2 u = this.prefs;
        if (u != null) return u;
        g_2.h("prefs");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Order matters: api is built from getPrefs() and repository from getApi(), so moving a
        // line above its dependency makes the getter throw.
        this.prefs = new o_2(this, 27);
        this.api = new MusicApiClient(this.getPrefs());
        this.repository = new TvPollApi(this.getApi());
        this.music = new PlaybackController(this);
    }
}
