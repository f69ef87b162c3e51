/*
 * Resolves one feed style from a theme attribute. The constructor reads the card theme, column
 * span, column spacing and two flush flags from that style once. It then creates and caches one
 * ContextThemeWrapper and one LayoutInflater per style id, so the feed view and the card items
 * each reuse theirs.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.AttrRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import io.wondrous.sns.theme.ContextKt;

import sns.core.R;

/**
 * A helper that builds and caches themed contexts and layout inflaters
 */
public class LiveFeedThemeHelper {

    private final Context mContext;
    @StyleRes
    private final int mThemeResource;
    @StyleRes
    private final int mCardTheme;
    private SparseArray<Context> mThemedContexts = new SparseArray<>();
    private SparseArray<LayoutInflater> mThemedInflaters = new SparseArray<>();
    @IntRange(from = 1)
    private final int mColumnSpan;
    private final int mColumnSpacing;
    private final boolean mColumnSpacingFlushToSides;
    private final boolean mColumnSpacingFlushToTop;

    LiveFeedThemeHelper(Context context, @AttrRes int themeAttrId, @StyleRes int defaultThemeRes) {
        mContext = context;
        // Every value read below comes from this resolved style, not from the context's current
        // theme.
        mThemeResource = ContextKt.resolveAttribute(context, themeAttrId, defaultThemeRes);
        final TypedArray themeAttributes = context.obtainStyledAttributes(mThemeResource, R.styleable.SnsLiveFeedTheme);
        // Defaults when the style lacks an attribute: the Sns_FeedCard card theme, a span of 1, a
        // spacing of 0 and both flush flags false. The spacing is already converted to pixels.
        mCardTheme = themeAttributes.getResourceId(R.styleable.SnsLiveFeedTheme_snsLiveFeedCardTheme, R.style.Sns_FeedCard);
        mColumnSpan = themeAttributes.getInteger(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpan, 1);
        mColumnSpacing = themeAttributes.getDimensionPixelSize(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacing, 0);
        mColumnSpacingFlushToSides = themeAttributes.getBoolean(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacingFlushToSides, false);
        mColumnSpacingFlushToTop = themeAttributes.getBoolean(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacingFlushToTop, false);
        // Recycled once all reads are done; the array must not be read after this.
        themeAttributes.recycle();
    }

    @NonNull
    private Context getThemedContext(@StyleRes int style) {
        // Keyed by style id, so a card theme equal to the feed theme shares one wrapper.
        Context themedContext = mThemedContexts.get(style);
        if (themedContext == null) {
            themedContext = new ContextThemeWrapper(mContext, style);
            mThemedContexts.put(style, themedContext);
        }

        return themedContext;
    }

    @NonNull
    private LayoutInflater getThemedInflater(@StyleRes int style) {
        LayoutInflater themedInflater = mThemedInflaters.get(style);
        if (themedInflater == null) {
            // Built from the cached context, so the inflater and getThemedContext use the same
            // wrapper for a given style.
            themedInflater = LayoutInflater.from(getThemedContext(style));
            mThemedInflaters.put(style, themedInflater);
        }

        return themedInflater;
    }

    public int getColumnSpacing() {
        return mColumnSpacing;
    }

    public int getColumnSpan() {
        return mColumnSpan;
    }

    @NonNull
    Context getContextForCardItems() {
        return getThemedContext(mCardTheme);
    }

    @NonNull
    Context getContextForFeedView() {
        return getThemedContext(mThemeResource);
    }

    @NonNull
    LayoutInflater getInflaterForFeedView() {
        return getThemedInflater(mThemeResource);
    }

    @NonNull
    LayoutInflater getLayoutInflaterForCardItems() {
        return getThemedInflater(mCardTheme);
    }

    boolean isColumnSpacingFlushToSides() {
        return mColumnSpacingFlushToSides;
    }

    boolean isColumnSpacingFlushToTop() {
        return mColumnSpacingFlushToTop;
    }
}
