/*
 * Grid adapter that shows any list of items as MediaCardViews. rowMapper turns each item into
 * CardData, and onCreateViewHolder builds a card sized by spanCount and aspectRatio.
 * onBindViewHolder binds text, artwork, badges and progress, and wires click and focus back to the callbacks. h replaces the list. Item ids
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
    public final int spanCount;
    /**
     * Always 1.0, and passed to every card built in onCreateViewHolder.
     */
    public final float aspectRatio;
    public final Function1 imageMapper;
    public final Function1 rowMapper;
    public final Function1 clickCallback;
    public final Function1 boundStates;
    public List items;

    public ItemAdapter(int spanCount, Function1 imageMapper, Function1 rowMapper, Function1 clickCallback) {
        super();
        NoOpCallback states = new NoOpCallback(3);
        this.spanCount = spanCount;
        aspectRatio = 1.0F;
        this.imageMapper = imageMapper;
        this.rowMapper = rowMapper;
        this.clickCallback = clickCallback;
        boundStates = states;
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
        MediaCardView card = holder.row;
        card.getClass();
        Intrinsics.checkNotNullParameter(data, "d");

        TextView titleText = card.titleText;
        String title = data.title;
        titleText.setText(title);
        TextView subtitleText = card.subtitleText;
        subtitleText.setText(data.subtitle);

        ImageView artView = card.artView;
        TextView titleView = card.titleView;
        String art = data.art;
        // With art, the title placeholder is hidden and the image is requested at the card's width
        // and height, with an ArtErrorListener built from this card and data attached to the request.
        if (art != null) {
            titleView.setVisibility(8);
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
            titleView.setVisibility(0);
            String upper = title.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            titleView.setText(upper);
        }

        TextView badge = card.badgeView;
        String tag = data.tag;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty tag hides the badge.
        badge.setVisibility(tag.length() == 0 ? 8 : 0);
        badge.setText(tag);

        View playIcon = card.playIconHost;
        boolean watched = data.watched;
        playIcon.setVisibility(watched ? 0 : 8);

        TextView time = card.timeView;
        int count = data.count;
        // The count shows only for unwatched items with a positive count; watched items show the
        // play icon instead.
        time.setVisibility(!watched && count > 0 ? 0 : 8);
        time.setText(String.valueOf(count));

        View progressContainer = card.progressContainer;
        float fraction = data.fraction;
        // The progress bar shows only for a fraction above 0.
        progressContainer.setVisibility(fraction > 0.0F ? 0 : 8);
        card.progressBar.setPlayed(fraction);

        CharSequence text = subtitleText.getText();
        // Read back after setText, so a null or empty subtitle collapses its view.
        if (text != null && text.length() != 0) {
            subtitleText.setVisibility(0);
        } else {
            subtitleText.setVisibility(8);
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
        Function1 imageMapper = this.imageMapper;
        int spanCount = this.spanCount;
        float aspectRatio = this.aspectRatio;
        MediaCardView card = new MediaCardView(context, spanCount, aspectRatio, imageMapper);
        return new CardViewHolder(card);
    }

    public final void setItems(List v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The list is kept by reference.
        items = v;
        notifyDataSetChanged();
    }
}
