package io.wondrous.sns.data.model.gifts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * One of the outcomes of a product with options (a mystery box, a game gift): its chance
 * ({@link #getWeight()}) and what it awards.
 */
public final class ProductOption {

    private final String id;
    private final String name;
    private final String type;
    private final int weight;
    private final String thumbnail;
    private final List<ProductAward> awards;
    private final int exchangePrice;

    public ProductOption(@NonNull String id, @NonNull String name, @Nullable String type, int weight,
            @Nullable String thumbnail, @Nullable List<ProductAward> awards) {
        this(id, name, type, weight, thumbnail, awards, 0);
    }

    /**
     * @param exchangePrice what the option is worth, in the gift currency (diamonds)
     */
    public ProductOption(@NonNull String id, @NonNull String name, @Nullable String type, int weight,
            @Nullable String thumbnail, @Nullable List<ProductAward> awards, int exchangePrice) {
        this.exchangePrice = exchangePrice;
        this.id = id;
        this.name = name;
        this.type = type;
        this.weight = weight;
        this.thumbnail = thumbnail;
        this.awards = awards == null ? Collections.emptyList() : awards;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    @Nullable
    public String getThumbnail() {
        return thumbnail;
    }

    @NonNull
    public List<ProductAward> getAwards() {
        return awards;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }
}
