/*
 * Runs CameraMotionRenderer against a one-sample stream. It checks that the sample's rotation and
 * timestamp reach the listener set through handleMessage.
 */
package app.renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraMotionRendererTest {
    /** Gives one 16-byte camera-motion sample at stream time 4 s, then nothing. */
    private static final class OneSampleStream implements SampleStream {
        /**
         * Set by the first read, so every later read returns nothing.
         */
        boolean read;

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void maybeThrowError() {
        }

        @Override
        public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
            if (read) return C.RESULT_NOTHING_READ;
            read = true;
            buffer.ensureSpaceForWrite(16);
            // Written little-endian: a leading int 0, then the three rotation floats the listener
            // should get.
            buffer.data.order(ByteOrder.LITTLE_ENDIAN).putInt(0).putFloat(1f).putFloat(2f).putFloat(3f);
            buffer.timeUs = 4_000_000;
            return C.RESULT_BUFFER_READ;
        }

        @Override
        public int skipData(long positionUs) {
            return 0;
        }
    }

    @Test
    public void sampleReachesListenerWithStreamRelativeTime() throws Exception {
        List<Long> times = new ArrayList<>();
        List<float[]> rotations = new ArrayList<>();
        CameraMotionRenderer renderer = new CameraMotionRenderer();
        Format format = new Format.Builder().setSampleMimeType("application/x-camera-motion").build();
        // Position, start position and offset, the last three longs, are all 1 s.
        renderer.enable(RendererConfiguration.DEFAULT, new Format[] {format}, new OneSampleStream(),
                1_000_000, false, true, 1_000_000, 1_000_000, new MediaSource.MediaPeriodId(new Object()));
        // The listener is handed over with MSG_SET_CAMERA_MOTION_LISTENER after the renderer is
        // enabled.
        renderer.handleMessage(Renderer.MSG_SET_CAMERA_MOTION_LISTENER, new CameraMotionListener() {
            @Override
            public void onCameraMotion(long timeUs, float[] rotation) {
                times.add(timeUs);
                rotations.add(rotation);
            }

            @Override
            public void onCameraMotionReset() {
            }
        });

        // Rendering at 5 s reaches the sample at 4 s. The next read gets nothing, so the listener
        // fires once.
        renderer.render(5_000_000, 0);

        // The listener gets the sample's own 4 s time, unchanged by the 1 s offset given at
        // enable.
        assertEquals(List.of(4_000_000L), times);
        // Three floats come through: the leading int is not part of the rotation.
        assertArrayEquals(new float[] {1f, 2f, 3f}, rotations.get(0), 0f);
    }
}
