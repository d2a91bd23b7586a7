/*
 * Client handed to FixedSampleInfo by a kind 2 SampleSizeTable.
 */
package net;

public final class ApiClient {
    public final int kind;

    public ApiClient(int kind) {
        this.kind = kind;
    }
}
