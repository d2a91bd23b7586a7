/*
 * Bridges player and flow callbacks to the host screen: o() clears the artwork image and b()
 * refreshes the whole UI each time a value arrives.
 */
package app.ui;

public final class PlayerStateListener implements g1.i_2, r2.a_2 {
    public final NowPlayingScreen host;

    public PlayerStateListener(NowPlayingScreen host) {
        this.host = host;
    }

    @Override
    public void o() {
        this.host.artwork.setImageDrawable(null);
    }

    @Override
    public Object b(Object value, W1.c_2 continuation) {
        ((Number) value).intValue();
        // The incoming value is unboxed but not used, so every emission triggers a full refresh
        // whatever its number.
        this.host.refreshUi();
        return Q1.w_2.a;
    }

}
