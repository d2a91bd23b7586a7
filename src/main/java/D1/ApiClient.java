/*
 * Image listener of a poster card: when the art fails to load, the card shows its upper-case
 * title in place of the image, as it does for an item without art.
 */
package D1;

import java.util.Locale;

import app.ui.CardData;
import app.ui.MediaCardView;
import coil.request.ErrorResult;
import coil.request.ImageRequest;

public final class ApiClient implements ImageRequest.Listener {
    public final int kind;
    public final MediaCardView card;
    public final CardData data;

    public ApiClient(MediaCardView card, int kind, CardData data) {
        this.kind = kind;
        this.card = card;
        this.data = data;
    }

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        card.titleView.setVisibility(0);
        card.titleView.setText(data.title.toUpperCase(Locale.ROOT));
    }
}
