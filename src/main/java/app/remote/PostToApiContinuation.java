/*
 * Resumption state for MusicApiClient.postToApi: invokeSuspend keeps the incoming result, flags
 * label and calls postToApi again with all three ordinary arguments null and this object as the
 * continuation, while the public fields stay available to that method.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.KSerializer;

public final class PostToApiContinuation extends ContinuationImpl {
    public MusicApiClient savedClient;
    public KSerializer serializer;
    public Object result;
    public int label;
    public final MusicApiClient this$0;

    public PostToApiContinuation(MusicApiClient client, Continuation completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postToApi(null, null, null, this);
    }
}
