/*
 * Sample sizes of an MP4 track: a fixed size (-1 when each sample has its own), the sample count,
 * and the size of the next sample.
 */
package mp4;

public interface SampleSizeReader {
    int getFixedSize();

    int getSampleCount();

    int resolveSampleSize();
}
