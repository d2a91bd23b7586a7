/*
 * Grid adapter that shows any list of items as MediaCardViews. rowMapper turns each item into
 * CardData, and onCreateViewHolder builds a card sized by cardWidth and aspectRatio.
 * onBindViewHolder binds text, artwork, badges and progress, and wires click and focus back to the callbacks. setItems replaces the list. Item ids
 * come from the CardData key, so rowMapper must give the same key for the same item.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.NoOpCallback;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;
import app.views.ViewFactory;

import java.util.List;
import java.util.Locale;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RecyclerView.Adapter {
    public final int cardWidth;
    /**
     * Always 1.0, and passed to every card built in onCreateViewHolder.
     */
    public final float aspectRatio;
    public final Function1 imageMapper;
    public final Function1 rowMapper;
    public final Function1 clickCallback;
    public final Function1 onItemFocused;
    public List items;

    public ItemAdapter(int cardWidth, Function1 imageMapper, Function1 rowMapper, Function1 clickCallback) {
        super();
        NoOpCallback onFocused = new NoOpCallback(3);
        this.cardWidth = cardWidth;
        aspectRatio = 1.0F;
        this.imageMapper = imageMapper;
        this.rowMapper = rowMapper;
        this.clickCallback = clickCallback;
        onItemFocused = onFocused;
        items = EmptyList.INSTANCE;
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * A song with itemId 7 mapped by toSongItem gives key "s7" and id "s7".hashCode().
     */
    @Override
    public final long getItemId(int position) {
        Object item = items.get(position);
        return ((CardData) rowMapper.invoke(item)).key.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        Object item = items.get(position);
        CardData data = (CardData) this.rowMapper.invoke(item);
        MediaCardView card = holder.card;
        card.getClass();
        Intrinsics.checkNotNullParameter(data, "d");

        String title = data.title;
        card.titleText.setText(title);
        TextView subtitleText = card.subtitleText;
        subtitleText.setText(data.subtitle);

        ImageView artView = card.artView;
        TextView placeholderTitle = card.placeholderTitle;
        String art = data.art;
        // With art, the title placeholder is hidden and the image is requested at the card's width
        // and height, with an ArtErrorListener built from this card and data attached to the request.
        if (art != null) {
            placeholderTitle.setVisibility(View.GONE);
            Object url = card.artUrl.invoke(art);
            ImageLoader loader = Coil.imageLoader(artView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(artView.getContext());
            request.data(url);
            request.target(artView);
            request.size(card.width, card.height);
            request.placeholder((Drawable) null);
            request.listener(new ArtErrorListener(card, 29, data));
            loader.enqueue(request.build());
        } else {
            // Without art, the image is cleared and the title is shown in upper case instead;
            // Locale.ROOT keeps the casing the same whatever the device language.
            CoilUtils.dispose(artView);
            artView.setImageDrawable(null);
            placeholderTitle.setVisibility(View.VISIBLE);
            String upper = title.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            placeholderTitle.setText(upper);
        }

        TextView badge = card.badgeView;
        String tag = data.tag;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty tag hides the badge.
        badge.setVisibility(tag.length() == 0 ? View.GONE : View.VISIBLE);
        badge.setText(tag);

        boolean watched = data.watched;
        card.checkIconHost.setVisibility(watched ? View.VISIBLE : View.GONE);

        TextView countView = card.countView;
        int count = data.count;
        // The count shows only for unwatched items with a positive count; watched items show the
        // check icon instead.
        countView.setVisibility(!watched && count > 0 ? View.VISIBLE : View.GONE);
        countView.setText(String.valueOf(count));

        float fraction = data.fraction;
        // The progress bar shows only for a fraction above 0.
        card.progressContainer.setVisibility(fraction > 0.0F ? View.VISIBLE : View.GONE);
        card.progressBar.setPlayed(fraction);

        CharSequence text = subtitleText.getText();
        // Read back after setText, so a null or empty subtitle collapses its view.
        if (text != null && text.length() != 0) {
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        // New listeners on every bind point at the current item, since a recycled card would
        // otherwise keep the listeners from its previous item.
        card.setOnClickListener(new ActionClickListener(this, 0, item));
        View childAt = card.getChildAt(0);
        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
        ViewFactory.setupFocus(card, childAt, new ValueCallback(this, 0, item), 2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        MediaCardView card = new MediaCardView(context, this.cardWidth, this.aspectRatio, this.imageMapper);
        return new CardViewHolder(card);
    }

    public final void setItems(List v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The list is kept by reference.
        items = v;
        notifyDataSetChanged();
    }
}
