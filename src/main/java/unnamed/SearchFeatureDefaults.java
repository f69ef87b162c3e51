package unnamed;

import androidx.annotation.Nullable;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;

import io.wondrous.sns.data.config.FeedConfig;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;

/**
 * The live feed's search when the host app does not set it: advanced filters as the server's
 * configuration says ("LVAdvancedFiltersEnabled"), no default filters, no "for you" tab, and the
 * top bar keeps its colours.
 */
public final class SearchFeatureDefaults {

    private SearchFeatureDefaults() {
    }

    public static boolean isAdvancedFiltersEnabled(FeedConfig config) {
        return ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.LIVE_FEED_ADVANCED_FILTERS_ENABLED, false);
    }

    @Nullable
    public static SnsSearchFilters getDefaultFilters(FeedConfig config) {
        return null;
    }

    public static boolean isForYouTabEnabled(FeedConfig config) {
        return false;
    }

    public static boolean canChangeTopBarColors(FeedConfig config) {
        return false;
    }
}
