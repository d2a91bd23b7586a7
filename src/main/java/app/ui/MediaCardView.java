/*
 * Poster-style card view: a fixed-size framed artwork area with layered overlays, followed by a
 * title line and a subtitle line below it. The constructor builds every child view once and keeps
 * them in public final fields so a binder can fill text, images, badge, count and progress without
 * rebuilding. Card height comes from the given width and ratio, and both are exposed through getCardWidth
 * and getCardHeight. An activated-state ring is drawn over the artwork through the card's foreground.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.Fonts;
import app.views.ViewFactory;

import kotlin.jvm.functions.Function1;

public final class MediaCardView extends LinearLayout {
    public final Function1 artUrl;
    public final FrameLayout progressContainer;
    public final ProgressBarView progressBar;
    public final TextView placeholderTitle, countView, badgeView;
    public final FrameLayout checkIconHost;
    public final ImageView artView;
    public final TextView titleText, subtitleText;
    /**
     * Pixel width passed in; the card, title and subtitle all use it, so they line up in one
     * column.
     */
    public final int width;
    public final int height;

    public final int getCardHeight() {
        return this.height;
    }

    public final int getCardWidth() {
        return this.width;
    }

    public MediaCardView(Context ctx, int width, float heightRatio, Function1 artUrl) {
        super(ctx);
        this.width = width;
        this.artUrl = artUrl;
        // The product is truncated to an int. With width 320 and ratio 0.5625, 180.0 gives 180.
        // With width 200 and ratio 1.5 the height is 300.
        this.height = (int) ((float) width * heightRatio);
        FrameLayout card = new FrameLayout(ctx);
        this.artView = new ImageView(ctx);
        this.artView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // placeholderTitle fills the card over the artwork and is centred (gravity 17), so text shows in
        // the art area when it is set.
        this.placeholderTitle = ViewFactory.typedText(ctx, "", 19, Fonts.condXBold, -9750006, 3, 16);
        this.placeholderTitle.setGravity(Gravity.CENTER);
        this.placeholderTitle.setPadding(ViewFactory.dp(12), ViewFactory.dp(12), ViewFactory.dp(12), ViewFactory.dp(12));
        this.badgeView = ViewFactory.spacedLabel(0.08f, -594718, 1, ctx, Fonts.monoBold, "", 11);
        this.badgeView.setBackground(new RoundedBackgroundDrawable(0.0f, ViewFactory.dpFloat(1), -654245368, -9750006, 16));
        this.badgeView.setPadding(ViewFactory.dp(5), ViewFactory.dp(2), ViewFactory.dp(5), ViewFactory.dp(2));
        // checkIconHost and countView both use top-end gravity with the same margins, so they sit in
        // the same corner and overlap if both are visible.
        this.checkIconHost = new FrameLayout(ctx);
        this.checkIconHost.setBackground(new RoundedBackgroundDrawable(ViewFactory.pillRadius(), 0.0f, -2527220, 0, 28));
        this.checkIconHost.addView(ViewFactory.iconView(ctx, Icons.check, -14020096, 15),
                ViewFactory.frameParams(ViewFactory.dp(15), ViewFactory.dp(15), Gravity.CENTER, 0, 0, 0, 0, 120));
        this.countView = ViewFactory.spacedLabel(0.0f, -14020096, 1, ctx, Fonts.monoBold, "", 12);
        this.countView.setBackground(new RoundedBackgroundDrawable(ViewFactory.pillRadius(), 0.0f, -2527220, 0, 28));
        this.countView.setPadding(ViewFactory.dp(7), ViewFactory.dp(3), ViewFactory.dp(7), ViewFactory.dp(3));
        this.progressContainer = new FrameLayout(ctx);
        // progressContainer gets a solid colour background and 2dp by 1dp padding, so a thin frame
        // shows around the progress bar.
        this.progressContainer.setBackground(new ColorDrawable(-1946157056));
        this.progressContainer.setPadding(ViewFactory.dp(2), ViewFactory.dp(1), ViewFactory.dp(2), ViewFactory.dp(1));
        this.progressBar = new ProgressBarView(ctx, true, 4);
        this.titleText = ViewFactory.typedText(ctx, "", 15, Fonts.sairaSemi, -594718, 0, 48);
        this.subtitleText = ViewFactory.spacedLabel(0.0f, -5399928, 1, ctx, Fonts.mono, "", 12);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setClipChildren(false);
        card.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), 0.0f, -14674163, 0, 28));
        float radius = ViewFactory.cornerRadius();
        // StateListDrawable picks the first state set that matches. The empty int[] matches every
        // state, so it has to be added after the activated entry, or the ring would never be
        // chosen.
        RoundedBackgroundDrawable activeRing = new RoundedBackgroundDrawable(radius, 0, ViewFactory.dpFloat(2), -2527220, true);
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_activated}, activeRing);
        stateList.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        // The shadow layer is drawn first and the state layer on top of it, both above the card's
        // children as the foreground.
        card.setForeground(new LayerDrawable(new Drawable[]{new CornerMaskDrawable(radius), stateList}));
        // Children are drawn in the order they are added: artwork, centred title, badge, check
        // icon, count pill, then the progress strip.
        card.addView(this.artView, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        card.addView(this.placeholderTitle, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        card.addView(this.badgeView,
                ViewFactory.frameParams(0, 0, Gravity.TOP | Gravity.START, ViewFactory.dp(8), ViewFactory.dp(8), 0, 0, 99));
        card.addView(this.checkIconHost,
                ViewFactory.frameParams(ViewFactory.dp(24), ViewFactory.dp(24), Gravity.TOP | Gravity.END, 0,
                        ViewFactory.dp(8), ViewFactory.dp(8), 0, 72));
        card.addView(this.countView,
                ViewFactory.frameParams(0, 0, Gravity.TOP | Gravity.END, 0, ViewFactory.dp(8), ViewFactory.dp(8), 0, 75));
        this.progressContainer.addView(this.progressBar, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // The strip is 5dp high and pinned to the bottom edge by gravity 80.
        card.addView(this.progressContainer, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(5), Gravity.BOTTOM, 0, 0, 0, 0, 120));
        LinearLayout.LayoutParams cardLayout = ViewFactory.linearParams(width, this.height, 0.0f, 0, 0, 0, 0, 252);
        this.addView(card, cardLayout);
        LinearLayout.LayoutParams titleLayout = ViewFactory.linearParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, 0, ViewFactory.dp(10), 0, 0, 236);
        this.addView(titleText, titleLayout);
        LinearLayout.LayoutParams subTitleLayout = ViewFactory.linearParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, 0, ViewFactory.dp(2), 0, 0, 236);
        this.addView(subtitleText, subTitleLayout);
        // The outer view takes the card's width and wraps its height, which is the card height
        // plus the two text lines and their margins.
        this.setLayoutParams(new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setClickable(true);
        ViewFactory.setupFocus(this, card, null, 6);
    }
}
