/*
 * Reads timed samples for the camera-motion MIME type and hands each decoded triple of floats,
 * with its stream-relative time, to the listener received through message type 8. render reads ahead
 * of the playback position. onPositionReset and onDisabled notify the listener through
 * onCameraMotionReset, and onStreamChanged records the offset that is subtracted from every reported
 * time.
 */
package app.renderer;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
    @Override
    public final void onStreamChanged(final Format[] formats, final long startPositionUs,
                        final long offsetUs, final MediaSource.MediaPeriodId mediaPeriodId) {
        this.streamOffsetUs = offsetUs;
    }

    public final DecoderInputBuffer inputBuffer;
    public long lastTimeUs;
    public CameraMotionListener listener;
    public final ParsableByteArray scratch;
    public long streamOffsetUs;

    public CameraMotionRenderer() {
        super(C.TRACK_TYPE_CAMERA_MOTION);
        this.inputBuffer = new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
        this.scratch = new ParsableByteArray();
    }

    @Override
    public final int supportsFormat(final Format format) {
        return "application/x-camera-motion".equals(format.sampleMimeType) ?
            RendererCapabilities.create(C.FORMAT_HANDLED, 0, 0, 0)
            : RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE, 0, 0, 0);
    }

    @Override
    public final void handleMessage(final int messageType, final Object message) {
        if (messageType == Renderer.MSG_SET_CAMERA_MOTION_LISTENER) {
            this.listener = (CameraMotionListener) message;
        }
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    /** Reads samples of three floats each and passes them with their time to the listener. */
    @Override
    public final void render(final long positionUs, final long elapsedRealtimeUs) {
        float[] rotation;
        // Reads up to 100000 µs past positionUs. At positionUs 2000000, reading continues while
        // the last sample time is below 2100000, or until hasReadStreamToEnd() is true.
        while (!this.hasReadStreamToEnd() && this.lastTimeUs < 100000L + positionUs) {
            this.inputBuffer.clear();
            FormatHolder formatHolder = this.getFormatHolder();
            formatHolder.clear();
            // Any read result other than C.RESULT_BUFFER_READ, or the end-of-stream flag set on the buffer, ends this call's loop.
            if (this.readSource(formatHolder, this.inputBuffer, 0) != C.RESULT_BUFFER_READ
                || this.inputBuffer.isEndOfStream()) {
                break;
            } else {
                this.lastTimeUs = this.inputBuffer.timeUs;
                long streamStartUs = this.getLastResetPositionUs();
                long timeUs = this.lastTimeUs;
                // Samples timed before the last reset position still advance lastTimeUs but are never reported, and
                // nothing is parsed while no listener is set.
                final int beforeStart = timeUs < streamStartUs ? 1 : 0;
                if (this.listener != null) {
                    if (beforeStart == 0) {
                        this.inputBuffer.flip();
                        final ByteBuffer data = this.inputBuffer.data;
                        // Only a 16-byte payload is parsed. Any other size is skipped with
                        // continue, and because lastTimeUs has already moved on, the loop still
                        // advances.
                        if (data.remaining() != 16) {
                            rotation = null;
                        } else {
                            byte[] array = data.array();
                            int limit = data.limit();
                            final ParsableByteArray scratch = this.scratch;
                            scratch.reset(array, limit);
                            // The scratch reader is given arrayOffset() + 4, and its next three
                            // ints are turned into floats bit for bit.
                            scratch.setPosition(data.arrayOffset() + 4);
                            rotation = new float[3];
                            for (int i = 0; i < 3; i++) {
                                rotation[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
                            }

                        }
                        if (rotation == null) {
                            continue;
                        }
                        // A sample at 5000000 with streamOffsetUs 1000000 is reported at 4000000.
                        this.listener.onCameraMotion(
                            this.lastTimeUs - this.streamOffsetUs,
                            rotation);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isEnded() {
        return this.hasReadStreamToEnd();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        final CameraMotionListener listener = this.listener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
    }

    @Override
    public final void onPositionReset(final long positionUs, final boolean joining) {
        // Long.MIN_VALUE makes the read-ahead test pass again, so the next render call reads from the
        // new position.
        this.lastTimeUs = Long.MIN_VALUE;
        final CameraMotionListener listener = this.listener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
    }
}
