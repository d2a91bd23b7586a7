/*
 * What a SampleSizeSource creates.
 */
package source;

public interface SampleInfo {
}
