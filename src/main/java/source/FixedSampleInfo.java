/*
 * SampleInfo with a fixed size, a sample count and the client it came with (null for none).
 */
package source;

import net.ApiClient;

public final class FixedSampleInfo implements SampleInfo {
    public final int fixedSize;
    public final int sampleCount;
    public final ApiClient client;

    public FixedSampleInfo(int fixedSize, int sampleCount, ApiClient client) {
        this.fixedSize = fixedSize;
        this.sampleCount = sampleCount;
        this.client = client;
    }
}
