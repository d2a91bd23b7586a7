/*
 * Coroutine body that has the MusicApiClient check code and body, then returns
 * json.decodeFromString applied to the stored serializer and the body. Each create call builds a new
 * instance bound to the given completion, so every run gets its own copy of the four captured
 * values.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class SerializedLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicApiClient repository;
    public final KSerializer serializer;
    public final int code;
    public final String body;

    public SerializedLoadContinuation(MusicApiClient repository, KSerializer serializer, int code, String body, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.serializer = serializer;
        this.code = code;
        this.body = body;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new SerializedLoadContinuation(this.repository, this.serializer, this.code, this.body, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast but never used by create; the fresh copy starts from Unit as its
        // result.
        return ((SerializedLoadContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // json is read before checkResponse runs, so the instance used is the one present at that
        // moment.
        Json json = this.repository.json;
        this.repository.checkResponse(code, body, true);
        return json.decodeFromString(this.serializer, this.body);
    }
}
