/*
 * Carries the suspended state of MusicApiClient.refreshProbe: its public fields hold whatever that
 * method stores, and invokeSuspend records the resumed result, flags label and re-enters
 * refreshProbe with this same object.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshProbeContinuation extends ContinuationImpl {
    public MusicApiClient savedClient;
    public MusicApiClient fallback;
    public Object result;
    public int label;
    public final MusicApiClient this$0;

    public RefreshProbeContinuation(MusicApiClient client, Continuation completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshProbe(this);
    }
}
