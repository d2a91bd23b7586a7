/*
 * Immutable value object for one media card, holding key, artwork, title, subtitle, tag, watched
 * flag, count and fraction. equals, hashCode and toString are written by hand over all eight
 * fields, so two instances with the same content compare equal and hash alike.
 */
package app.ui;

import java.util.Objects;

public final class CardData {
    public final String key;
    public final String art;
    public final String title;
    public final String subtitle;
    public final String tag;
    public final boolean watched;
    public final int count;
    public final float fraction;

    /**
     * Bit 32 of mask forces watched to false: mask=32 with watched=true stores false, and mask=0 keeps
     * true. The tag is always empty, count is always 0 and fraction is always 0.0 whatever is
     * passed in.
     */
    public CardData(String key, String art, String title, String subtitle, boolean watched, int mask) {
        String emptyTag = "";
        if ((mask & 32) != 0) {
            watched = false;
        }

        this.key = key;
        this.art = art;
        this.title = title;
        this.subtitle = subtitle;
        this.tag = emptyTag;
        this.watched = watched;
        this.count = 0;
        this.fraction = 0.0f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardData)) {
            return false;
        }
        CardData that = (CardData) other;
        if (!Objects.equals(this.key, that.key)) {
            return false;
        }
        if (!Objects.equals(this.art, that.art)) {
            return false;
        }
        if (!Objects.equals(this.title, that.title)) {
            return false;
        }
        if (!Objects.equals(this.subtitle, that.subtitle)) {
            return false;
        }
        if (!Objects.equals(this.tag, that.tag)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        return this.watched != that.watched ? false : (this.count != that.count ? false : Float.compare(this.fraction, that.fraction) == 0);
    }

    @Override
    public final int hashCode() {
        // key is dereferenced without a null check, so hashCode expects a non-null key, while a
        // null art adds 0. Each field's hash is added and then multiplied by 31 in field order,
        // ending with fraction, the same order equals uses.
        int keyHash = this.key.hashCode() * 31;
        String art = this.art;
        int textHash = ((((keyHash + (art == null ? 0 : art.hashCode())) * 31 + Objects.hashCode(this.title)) * 31 + Objects.hashCode(this.subtitle)) * 31 + Objects.hashCode(this.tag)) * 31;
        int watchedHash = (Boolean.hashCode(this.watched) + textHash) * 31;
        int countHash = (Integer.hashCode(this.count) + watchedHash) * 31;
        return Float.hashCode(this.fraction) + countHash;
    }

    @Override
    public final String toString() {
        return "CardData(key=" + this.key + ", art=" + this.art + ", title=" + this.title + ", sub=" + this.subtitle + ", tag=" + this.tag + ", watched=" + this.watched + ", count=" + this.count + ", frac=" + this.fraction + ')';
    }
}
