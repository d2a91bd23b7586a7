/*
 * Resumption state for MusicApiClient.postToApi: j keeps the incoming result, flags label and
 * calls postToApi again with all three ordinary arguments null and this object as the
 * continuation, while the public fields stay available to that method.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlinx.serialization.KSerializer;

public final class CacheClearContinuation extends W1.c_2 {
    public MusicApiClient cache;
    public KSerializer serializer;
    public Object result;
    public int label;
    public final MusicApiClient this$0;

    public CacheClearContinuation(MusicApiClient client, U1.d_2 completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postToApi(null, null, null, this);
    }
}
