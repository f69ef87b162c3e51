/*
 * Wires the match-push component from a Context and the host app's destinations and channels;
 * build() refuses to run until all three are set. The implementation keeps those three values and
 * builds its outputs from them on each call instead of caching them. getDestinations wraps the
 * host destinations in a new SnsMatchDestinationAdapter. getDecorators passes a new
 * SnsMatchPushChannelAdapter over the host channels to the module's decorator method. getHandler
 * asks the module for a handler built from the Context.
 */
package io.wondrous.sns.push.match.di;

import android.content.Context;

import io.wondrous.sns.push.SnsPushHandler;
import io.wondrous.sns.push.match.SnsMatchDestinationAdapter;
import io.wondrous.sns.push.match.SnsMatchPushChannelAdapter;
import io.wondrous.sns.push.match.SnsMatchPushHostChannels;
import io.wondrous.sns.push.match.SnsMatchPushHostDestinations;
import io.wondrous.sns.push.notification.SnsNotificationDecorator;
import io.wondrous.sns.push.router.SnsPushDestinationAdapter;

import java.util.Collections;
import java.util.Set;

import dagger.internal.Preconditions;

/**
 * The match pushes' graph (see {@link SnsMatchPushComponent}): one destination adapter and one
 * channel decorator over the host's destinations and channels, and the "tmgmatch" push handler.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnsMatchPushComponent {
  private DaggerSnsMatchPushComponent() {
  }

  public static SnsMatchPushComponent.Builder builder() {
    return new Builder();
  }

  // Each setter throws NullPointerException on null right away, and build() throws
  // IllegalStateException for any setter that was never called.
  private static final class Builder extends SnsMatchPushComponent.Builder {
    private Context context;

    private SnsMatchPushHostDestinations matchPushHostDestinations;

    private SnsMatchPushHostChannels matchPushHostChannels;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder matchPushHostDestinations(SnsMatchPushHostDestinations matchPushHostDestinations) {
      this.matchPushHostDestinations = Preconditions.checkNotNull(matchPushHostDestinations);
      return this;
    }

    @Override
    public Builder matchPushHostChannels(SnsMatchPushHostChannels matchPushHostChannels) {
      this.matchPushHostChannels = Preconditions.checkNotNull(matchPushHostChannels);
      return this;
    }

    @Override
    public SnsMatchPushComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(matchPushHostDestinations, SnsMatchPushHostDestinations.class);
      Preconditions.checkBuilderRequirement(matchPushHostChannels, SnsMatchPushHostChannels.class);
      // The Context and both host objects go to the implementation unchanged, and it holds them
      // for the component's lifetime.
      return new SnsMatchPushComponentImpl(context, matchPushHostDestinations, matchPushHostChannels);
    }
  }

  private static final class SnsMatchPushComponentImpl implements SnsMatchPushComponent {
    private final Context context;

    private final SnsMatchPushHostDestinations matchPushHostDestinations;

    private final SnsMatchPushHostChannels matchPushHostChannels;

    private SnsMatchPushComponentImpl(Context contextParam,
        SnsMatchPushHostDestinations matchPushHostDestinationsParam,
        SnsMatchPushHostChannels matchPushHostChannelsParam) {
      this.context = contextParam;
      this.matchPushHostDestinations = matchPushHostDestinationsParam;
      this.matchPushHostChannels = matchPushHostChannelsParam;
    }

    @Override
    public Set<SnsPushDestinationAdapter> getDestinations() {
      // The adapter maps the destination, for example "tmg:match:likes", to a destination that
      // calls hostDestinations.onMatchLikesTabDestination, and returns null for a destination it
      // does not know, such as "tmg:live:broadcast".
      return Collections.<SnsPushDestinationAdapter>singleton(new SnsMatchDestinationAdapter(matchPushHostDestinations));
    }

    @Override
    public Set<SnsNotificationDecorator> getDecorators() {
      // The channel adapter gives "tmg:match:newmatch" the host's newMatchesChannelId,
      // "tmg:match:likes" its newLikesChannelId, "tmg:match:game" its matchStreakChannelId, and
      // null otherwise; the module method turns this adapter into the single decorator.
      return Collections.<SnsNotificationDecorator>singleton(
          SnsMatchPushModule.Companion.addNewLikePushChannelDecorator(new SnsMatchPushChannelAdapter(matchPushHostChannels)));
    }

    @Override
    public SnsPushHandler getHandler() {
      // Nothing is cached here, so each call goes back to the module method with the same Context.
      return SnsMatchPushModule.Companion.providesMatchPushHandler(context);
    }
  }
}
