/*
 * Carries the suspended state of MusicApiClient.refreshBaseUrl: its public fields hold whatever
 * that method stores, and j records the resumed result, flags label and re-enters refreshBaseUrl
 * with this same object.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

public final class CacheLoadContinuation extends W1.c_2 {
    public MusicApiClient cache;
    public MusicApiClient fallback;
    public Object result;
    public int label;
    public final MusicApiClient this$0;

    public CacheLoadContinuation(MusicApiClient client, U1.d_2 completion) {
        super(completion);
        this.this$0 = client;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // The sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshBaseUrl(this);
    }
}
