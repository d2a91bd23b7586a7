/*
 * Resumption state for MusicApiClient.postAndCheck: invokeSuspend keeps the incoming result, flags
 * label and calls postAndCheck again with both ordinary arguments null and this object as the
 * continuation.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostAndCheckContinuation extends ContinuationImpl {
    public MusicApiClient savedClient;
    public Object result;
    public int label;
    public final MusicApiClient this$0;

    public PostAndCheckContinuation(MusicApiClient client, Continuation completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postAndCheck(null, null, this);
    }
}
