/*
 * Coroutine body that has the MusicApiClient check pageId and key, then returns json.a applied to
 * the key and the stored serializer. Each h call builds a new instance bound to the given
 * completion, so every run gets its own copy of the four captured values.
 */
package app.remote;

import Q1.w_2;

import app.functional.p_2;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlinx.serialization.KSerializer;

import o2.u_2;

public final class SerializedLoadContinuation extends W1.i_2 implements p_2 {
    public final MusicApiClient repository;
    public final KSerializer serializer;
    public final int pageId;
    public final String key;

    public SerializedLoadContinuation(MusicApiClient repository, KSerializer serializer, int pageId, String key, U1.d_2 completion) {
        super(completion);
        this.repository = repository;
        this.serializer = serializer;
        this.pageId = pageId;
        this.key = key;
    }

    @Override
    public final U1.d_2 h(Object scope, U1.d_2 completion) {
        return new SerializedLoadContinuation(this.repository, this.serializer, this.pageId, this.key, completion);
    }

    @Override
    public final Object d(Object scope, Object completion) {
        // The scope is cast but never used by h; the fresh copy starts from w_2.a as its result.
        return ((SerializedLoadContinuation) h((u_2) scope, (U1.d_2) completion)).j(w_2.a);
    }

    @Override
    public final Object j(Object result) {
        Q1.a_2.d(result);
        // json is read before checkResponse runs, so the instance used is the one present at that
        // moment.
        C2.c_2 json = this.repository.json;
        this.repository.checkResponse(pageId, key, true);
        return json.a(this.key, this.serializer);
    }
}
