/*
 * Reads timed samples for the camera-motion MIME type and hands each decoded triple of floats,
 * with its stream-relative time, to the listener received through message type 8. A reads ahead of
 * the playback position. t and r notify the listener through c, and y records the offset that is
 * subtracted from every reported time.
 */
package app.renderer;

import D1.o_2;

import I.u_2;

import L.F_2;
import L.v_2;

import P.g_2;

import Q.d_2;
import Q.x_2;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends d_2 {
    @Override
    public final void y(final u_2[] formats, final long startPositionUs,
                        final long offsetUs) {
        this.streamOffsetUs = offsetUs;
    }

    public final g_2 inputBuffer;
    public long lastTimeUs;
    public x_2 listener;
    public final v_2 scratch;
    public long streamOffsetUs;

    public CameraMotionRenderer() {
        super(6);
        this.inputBuffer = new g_2(1);
        this.scratch = new v_2();
    }

    @Override
    public final int E(final u_2 format) {
        return "application/x-camera-motion".equals(format.n) ?
            d_2.d(4, 0, 0, 0)
            : d_2.d(0, 0, 0, 0);
    }

    @Override
    public final void b(final int messageType, final Object message) {
        if (messageType == 8) {
            this.listener = (x_2) message;
        }
    }

    @Override
    public final String m() {
        return "CameraMotionRenderer";
    }

    /** Reads samples of three floats each and passes them with their time to the listener. */
    @Override
    public final void A(final long positionUs, final long elapsedRealtimeUs) {
        float[] processTimestampData;
        // Reads up to 100000 µs past positionUs. At positionUs 2000000, reading continues while
        // the last sample time is below 2100000, or until n() is true.
        while (!this.n() && this.lastTimeUs < 100000L + positionUs) {
            this.inputBuffer.g();
            o_2 formatHolder = this.h;
            formatHolder.A();
            // Any read result other than -4, or flag 4 set on the buffer, ends this call's loop.
            if (this.z(formatHolder, this.inputBuffer, 0) != -4
                || this.inputBuffer.c(4)) {
                break;
            } else {
                this.lastTimeUs = this.inputBuffer.l;
                long streamStartUs = this.q;
                long timeUs = this.lastTimeUs;
                // Samples timed before q still advance lastTimeUs but are never reported, and
                // nothing is parsed while no listener is set.
                final int beforeStart = timeUs < streamStartUs ? 1 : 0;
                if (this.listener != null) {
                    if (beforeStart == 0) {
                        this.inputBuffer.j();
                        final ByteBuffer data = this.inputBuffer.j;
                        final int sdkInt = F_2.a;
                        // Only a 16-byte payload is parsed. Any other size is skipped with
                        // continue, and because lastTimeUs has already moved on, the loop still
                        // advances.
                        if (data.remaining() != 16) {
                            processTimestampData = null;
                        } else {
                            byte[] array = data.array();
                            int limit = data.limit();
                            final v_2 scratch = this.scratch;
                            scratch.E(array, limit);
                            // The scratch reader is given arrayOffset() + 4, and its next three
                            // ints are turned into floats bit for bit.
                            scratch.G(data.arrayOffset() + 4);
                            processTimestampData = new float[3];
                            for (int i = 0; i < 3; i++) {
                                processTimestampData[i] = Float.intBitsToFloat(scratch.i());
                            }

                        }
                        if (processTimestampData == null) {
                            continue;
                        }
                        // A sample at 5000000 with streamOffsetUs 1000000 is reported at 4000000.
                        this.listener.a(
                            this.lastTimeUs - this.streamOffsetUs,
                            processTimestampData);
                    }
                }
            }
        }
    }

    @Override
    public final boolean o() {
        return this.n();
    }

    @Override
    public final boolean q() {
        return true;
    }

    @Override
    public final void r() {
        final x_2 listener = this.listener;
        if (listener != null) {
            listener.c();
        }
    }

    @Override
    public final void t(final long positionUs, final boolean joining) {
        // Long.MIN_VALUE makes the read-ahead test pass again, so the next A call reads from the
        // new position.
        this.lastTimeUs = Long.MIN_VALUE;
        final x_2 listener = this.listener;
        if (listener != null) {
            listener.c();
        }
    }
}
