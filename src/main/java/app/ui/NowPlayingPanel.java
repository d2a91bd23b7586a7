/*
 * Builds the now-playing card as one horizontal row holding an artwork frame, a text column with
 * title, subtitle, progress bar and time labels, and a row of transport buttons. The views are
 * created once in the constructor and exposed as public final fields so other code can update them
 * in place. Buttons carry ActionRunnable instances (0 next, 1 previous, 2 play/pause, 3 open
 * player) that point back at this panel, and
 * getPlayer gives them the playback controller through the owning screen. The whole card is GONE
 * until something makes it visible.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.playback.PlaybackController;
import app.theme.Fonts;
import app.views.LayoutFactory;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;

/**
 * Now-playing card: artwork, title, progress bar, play times and transport controls.
 * The card starts hidden.
 */
public final class NowPlayingPanel {
    /**
     * Owning screen; its activity supplies the Context for every view and the route to the
     * playback controller.
     */
    public final BaseScreen screen;

    public final LinearLayout root;
    public final ImageView artView;
    public final TextView titleText, subtitleText, currentTimeView, durationView;
    public final ProgressBarView progressBar;
    public final FrameLayout playButton;
    /**
     * The image id the art was last loaded for (NowPlayingPanelUpdater); starts as "-" so the first
     * update always loads or clears the art.
     */
    public String lastArtId = "-";

    public NowPlayingPanel(BaseScreen screen) {
        this.screen = screen;
        MainActivity ctx = screen.activity;

        artView = new ImageView(ctx);
        artView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleText = ViewFactory.headlineText(ctx, "", 30, 1, 12);
        subtitleText = ViewFactory.typedText(ctx, "", 18, Fonts.sairaMedium, -594718, 0, 48);
        progressBar = new ProgressBarView(ctx, false, 6);
        currentTimeView = ViewFactory.spacedLabel(0.0F, -594718, 1, ctx, Fonts.monoMedium, "0:00", 13);
        durationView = ViewFactory.spacedLabel(0.0F, -5399928, 1, ctx, Fonts.mono, "", 13);
        // The play button is kept in a field, unlike the other transport buttons, so its icon can
        // be changed later; it starts with the pause icon and uses action index 2.
        playButton = LayoutFactory.iconButton(ctx, Icons.pause, true, new ActionRunnable(this, 2));

        FrameLayout artFrame = new FrameLayout(ctx);
        artFrame.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), 0.0F, -14674163, 0, 28));
        artFrame.setForeground(new CornerMaskDrawable(ViewFactory.cornerRadius()));
        // The album icon is added before artView, and FrameLayout draws children in the order they
        // were added, so a loaded image covers the placeholder icon and an empty artView leaves it
        // visible.
        artFrame.addView(ViewFactory.iconView(ctx, Icons.album, -9750006, 60),
                ViewFactory.frameParams(ViewFactory.dp(60), ViewFactory.dp(60), Gravity.CENTER, 0, 0, 0, 0, 120));
        artFrame.addView(artView, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));

        TextView nowPlayingLabel = ViewFactory.spacedLabel(0.16F, -30177, 1, ctx, Fonts.monoBold, "NOW PLAYING", 12);
        titleText.setPadding(0, ViewFactory.dp(4), 0, ViewFactory.dp(2));
        LinearLayout textCol = ViewFactory.verticalStack(ctx, nowPlayingLabel, titleText, subtitleText);
        LinearLayout.LayoutParams progressLp = ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(8), 0.0F, 0, ViewFactory.dp(14), 0, 0, 236);
        ViewFactory.addChild(textCol, progressBar, progressLp);
        LinearLayout timesRow = new LinearLayout(ctx);
        timesRow.setOrientation(LinearLayout.HORIZONTAL);
        // Giving the current time zero width with weight 1 makes it take the leftover space, which
        // pushes durationView to the far end of the row.
        ViewFactory.addChild(timesRow, currentTimeView, ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F, 0, 0, 0, 0, 248));
        ViewFactory.addChild(timesRow, durationView);
        LinearLayout.LayoutParams timesLp = ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 0, ViewFactory.dp(4), 0, 0, 236);
        ViewFactory.addChild(textCol, timesRow, timesLp);

        // Action indices run 1 for previous, 0 for next and 3 for the open-player button, with 2
        // already taken by the play button.
        LinearLayout controls = ViewFactory.horizontalRow(ctx, new View[]{
                LayoutFactory.iconButton(ctx, Icons.skipPrevious, false, new ActionRunnable(this, 1)),
                playButton,
                LayoutFactory.iconButton(ctx, Icons.skipNext, false, new ActionRunnable(this, 0)),
                ViewFactory.labeledButton(ctx, "Open player", Icons.equalizer, false, false, 0,
                        new ActionRunnable(this, 3), 28)
        }, ViewFactory.dp(14));
        // Clipping is turned off here and on root so buttons can draw outside their parent's
        // bounds without being cut off.
        controls.setClipChildren(false);
        controls.setGravity(Gravity.CENTER_VERTICAL);

        root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setClipChildren(false);
        root.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), ViewFactory.dpFloat(1), -15857146, -11651560, 16));
        root.setPadding(ViewFactory.dp(16), ViewFactory.dp(16), ViewFactory.dp(24), ViewFactory.dp(16));
        LinearLayout.LayoutParams artLp = ViewFactory.linearParams(ViewFactory.dp(132), ViewFactory.dp(132), 0.0F, 0, 0, ViewFactory.dp(24), 0, 220);
        ViewFactory.addChild(root, artFrame, artLp);
        LinearLayout.LayoutParams textLp = ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F, 0, 0, ViewFactory.dp(28), 0, 216);
        ViewFactory.addChild(root, textCol, textLp);
        ViewFactory.addChild(root, controls);
        // Hidden at construction, so the card takes no layout space until its visibility is
        // changed.
        root.setVisibility(View.GONE);
    }

    /**
     * Looked up again on every call through the activity's app object, so the panel holds no
     * reference to the controller itself.
     */
    public final PlaybackController getPlayer() {
        return screen.activity.getApp().getMusic();
    }
}
