/*
 * Creates a SampleInfo from its sizes.
 */
package source;

public interface SampleSizeSource {
    SampleInfo createSampleInfo();
}
