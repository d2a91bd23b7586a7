/*
 * Image listener of a poster card: when the art fails to load, the card shows its upper-case
 * title in place of the image, as it does for an item without art.
 */
package app.ui;

import android.view.View;

import java.util.Locale;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

public final class ArtErrorListener implements ImageRequest.Listener {
    public final int kind;
    public final MediaCardView card;
    public final CardData data;

    public ArtErrorListener(MediaCardView card, int kind, CardData data) {
        this.kind = kind;
        this.card = card;
        this.data = data;
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        card.placeholderTitle.setVisibility(View.VISIBLE);
        card.placeholderTitle.setText(data.title.toUpperCase(Locale.ROOT));
    }
}
