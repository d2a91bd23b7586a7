/*
 * Grid adapter that shows any list of items as MediaCardViews. rowMapper turns each item into
 * CardData, and e builds a card sized by spanCount and aspectRatio. d binds text, artwork, badges
 * and progress, and wires click and focus back to the callbacks. h replaces the list. Item ids
 * come from the CardData key, so rowMapper must give the same key for the same item.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import C2.SourceLabel;
import N2.ViewFactory;
import D1.ApiClient;

import java.util.List;
import java.util.Locale;

public final class ItemAdapter extends Q0.x_2 {
    public final int spanCount;
    /**
     * Always 1.0, and passed to every card built in e.
     */
    public final float aspectRatio;
    public final c2.l_2 imageMapper;
    public final c2.l_2 rowMapper;
    public final c2.l_2 clickCallback;
    public final c2.l_2 boundStates;
    public List items;

    public ItemAdapter(int spanCount, c2.l_2 imageMapper, c2.l_2 rowMapper, c2.l_2 clickCallback) {
        super();
        SourceLabel states = new SourceLabel(3);
        this.spanCount = spanCount;
        aspectRatio = 1.0F;
        this.imageMapper = imageMapper;
        this.rowMapper = rowMapper;
        this.clickCallback = clickCallback;
        boundStates = states;
        items = R1.q_2.f;
        g();
    }

    @Override
    public final int a() {
        return items.size();
    }

    /**
     * A song with itemId 7 mapped by toSongItem gives key "s7" and id "s7".hashCode().
     */
    @Override
    public final long b(int position) {
        Object item = items.get(position);
        return ((CardData) rowMapper.c(item)).key.hashCode();
    }

    @Override
    public final void d(Q0.U_2 viewHolder, int position) {
        ItemViewHolder2 holder = (ItemViewHolder2) viewHolder;
        Object item = items.get(position);
        CardData data = (CardData) this.rowMapper.c(item);
        MediaCardView card = holder.row;
        card.getClass();
        d2.g_2.e(data, "d");

        TextView titleText = card.titleText;
        String title = data.title;
        titleText.setText(title);
        TextView subtitleText = card.subtitleText;
        subtitleText.setText(data.subtitle);

        ImageView artView = card.artView;
        TextView titleView = card.titleView;
        String art = data.art;
        // With art, the title placeholder is hidden and the image is requested at the card's width
        // and height, with an ApiClient built from this card and data attached to the request.
        if (art != null) {
            titleView.setVisibility(8);
            Object url = card.artUrl.c(art);
            X0.j_2 loader = X0.a_2.a(artView.getContext());
            g1.h_2 request = new g1.h_2(artView.getContext());
            request.c = url;
            request.c(artView);
            request.b(card.width, card.height);
            request.E = null;
            request.D = 0;
            request.e = new ApiClient(card, 29, data);
            loader.b(request.a());
        } else {
            // Without art, the image is cleared and the title is shown in upper case instead;
            // Locale.ROOT keeps the casing the same whatever the device language.
            k1.f_2.c(artView).a();
            artView.setImageDrawable(null);
            titleView.setVisibility(0);
            String upper = title.toUpperCase(Locale.ROOT);
            d2.g_2.d(upper, "toUpperCase(...)");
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
        d2.g_2.d(childAt, "getChildAt(...)");
        ViewFactory.bindFocus(card, childAt, new ValueCallback(this, 0, item), 2);
    }

    @Override
    public final Q0.U_2 e(ViewGroup parent, int viewType) {
        d2.g_2.e(parent, "parent");
        Context context = parent.getContext();
        d2.g_2.d(context, "getContext(...)");
        c2.l_2 imageMapper = this.imageMapper;
        int spanCount = this.spanCount;
        float aspectRatio = this.aspectRatio;
        MediaCardView card = new MediaCardView(context, spanCount, aspectRatio, imageMapper);
        return new ItemViewHolder2(card);
    }

    public final void h(List v) {
        d2.g_2.e(v, "v");
        // The list is kept by reference.
        items = v;
        a.b();
    }
}
