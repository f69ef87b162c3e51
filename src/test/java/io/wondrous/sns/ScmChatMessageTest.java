/*
 * Checks the badges ScmChatMessage builds for a chat line and the name colour it picks, based on
 * the sender's flags and the message options. Participants and messages are
 * java.lang.reflect.Proxy instances, so each test sets only the flags it needs. Any unexpected
 * call on them throws and fails the test. Badges are compared in order by their classes' simple
 * names.
 */
package io.wondrous.sns;

import static org.junit.Assert.*;

import io.wondrous.sns.data.model.*;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;

import sns.core.R;
import sns.live.subs.data.SubscriberBadgeUrl;

/** Badges and name colour of a broadcast chat line, by who sent it. */
public class ScmChatMessageTest {

    private static final String TOP_GIFTER = SnsChatParticipant.BADGE_TYPE_TOP_GIFTER;
    private static final SubscriberBadgeUrl SUB_URL = (type, size) -> "https://badge/" + type + "/" + size;

    /** Boolean getters named in {@code flags} answer true; hasBadgeType answers from {@code badges}. */
    private static SnsChatParticipant participant(String flags, String... badges) {
        // flags is a comma-separated list of getter names. An empty string splits into one empty
        // name that matches no getter, so every boolean getter answers false.
        Set<String> on = new HashSet<>(Arrays.asList(flags.split(",")));
        Set<String> types = new HashSet<>(Arrays.asList(badges));
        return (SnsChatParticipant) Proxy.newProxyInstance(SnsChatParticipant.class.getClassLoader(),
                new Class<?>[] {SnsChatParticipant.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    // hasBadgeType is matched by name before the boolean rule, so it answers from
                    // badges and not from flags.
                    if (name.equals("hasBadgeType")) return types.contains((String) args[0]);
                    // Every participant reports tier 2, the tier the top-gifter icon test compares
                    // against.
                    if (name.equals("getBadgeTier")) return SnsBadgeTier.TIER_2;
                    // Any other boolean getter, such as isBouncer, is true only when named in
                    // flags. Calls that return anything else throw.
                    if (method.getReturnType() == boolean.class) return on.contains(name);
                    throw new UnsupportedOperationException(name);
                });
    }

    private static ScmChatMessage chat(SnsChatParticipant p, boolean giftHighlight, String rsvpUrl,
            SubscriberBadgeUrl subUrl, boolean newViewerDecorations) {
        // The message answers only getParticipant; any other call on it throws.
        SnsChatMessage message = (SnsChatMessage) Proxy.newProxyInstance(SnsChatMessage.class.getClassLoader(),
                new Class<?>[] {SnsChatMessage.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getParticipant")) return p;
                    throw new UnsupportedOperationException(method.getName());
                });
        // The parameters supply gift highlighting, the RSVP URL, the subscriber URL builder and
        // new-viewer decorations. The subscriber type is fixed at "gold", which the builder
        // receives as its type.
        return new ScmChatMessage(message, new ChatMessageOptions(BotwRank.NONE, null, null, ChatHighlightType.NONE,
                false, giftHighlight, rsvpUrl, "gold", subUrl, newViewerDecorations, false));
    }

    private static ScmChatMessage chat(SnsChatParticipant p) {
        // Defaults: gift highlighting on, no RSVP URL, no subscriber URL builder, decorations off.
        return chat(p, true, null, null, false);
    }

    private static List<String> badges(ScmChatMessage m) {
        List<String> names = new ArrayList<>();
        for (SnsChatMessageBadge b : m.getBadges()) names.add(b.getClass().getSimpleName());
        return names;
    }

    @Test
    public void badgesComeInDisplayOrder() {
        // With all five sources present, the badges come in a fixed order whatever the flag order.
        // The top-gifter type yields the Vip badge.
        SnsChatParticipant p = participant("isBouncer,isSubscriber", TOP_GIFTER, "topStreamer", "rsvp");
        assertEquals(Arrays.asList("Vip", "TopStreamer", "Bouncer", "Subscriber", "Rsvp"),
                badges(chat(p, true, "https://rsvp", SUB_URL, false)));
    }

    @Test
    public void topGifterBadgeShowsTheTierIcon() {
        // The top-gifter badge comes first, and its icon is the one for the proxy's tier 2.
        SnsChatMessageBadge badge = chat(participant("", TOP_GIFTER)).getBadges().get(0);
        assertEquals(sns.vip.utils.SnsBadgeTierUtils.getTopGifterBadgeIcon(SnsBadgeTier.TIER_2),
                ((SnsChatMessageBadge.FromResource) badge).getIcon());
    }

    @Test
    public void adminBadgeGivesWayToTheGifterBadge() {
        // An admin alone shows Admin. Once a gift has been sent, Gifter replaces it.
        assertEquals(Collections.singletonList("Admin"), badges(chat(participant("isAdmin"))));
        assertEquals(Collections.singletonList("Gifter"), badges(chat(participant("isAdmin,hasSentGift"))));
    }

    @Test
    public void topGifterWhoIsNotABouncerKeepsTheGifterBadge() {
        assertEquals(Arrays.asList("Vip", "Gifter"), badges(chat(participant("hasSentGift", TOP_GIFTER))));
    }

    @Test
    public void bouncerWithATopBadgeGetsNoGifterBadge() {
        assertEquals(Arrays.asList("TopStreamer", "Bouncer"),
                badges(chat(participant("isBouncer,hasSentGift", "topStreamer"))));
    }

    @Test
    public void noGifterBadgeWithoutGiftHighlighting() {
        assertEquals(Collections.emptyList(), badges(chat(participant("hasSentGift"), false, null, null, false)));
    }

    @Test
    public void subscriberAndRsvpBadgesNeedBothTheUrlAndTheStatus() {
        // The status without the URLs, and the URLs without the status, both give no badges.
        assertEquals(Collections.emptyList(), badges(chat(participant("isSubscriber", "rsvp"))));
        assertEquals(Collections.emptyList(), badges(chat(participant(""), true, "https://rsvp", SUB_URL, false)));
    }

    @Test
    public void subscriberBadgeUrlIsBuiltOncePerSizeFromTheType() {
        Map<Integer, Integer> calls = new TreeMap<>();
        // calls counts builder invocations per size. A TreeMap keeps the sizes sorted, so its
        // toString is stable.
        ScmChatMessage m = chat(participant("isSubscriber"), true, null, (type, size) -> {
            calls.merge(size, 1, Integer::sum);
            return "https://badge/" + type + "/" + size;
        }, false);
        assertEquals("https://badge/gold/16", m.getSubscriberBadgeImageUrl(16));
        m.getSubscriberBadgeImageUrl(16);
        m.getSubscriberBadgeImageUrl(32);
        // Asking again for size 16 did not call the builder, so each size counts once.
        assertEquals("{16=1, 32=1}", calls.toString());
    }

    @Test
    public void nameColourFollowsPrecedence() {
        // Precedence from highest: bouncer, then top gifter, then gift sender, then new viewer,
        // with decorations on in each case.
        assertEquals(R.color.sns_bouncer,
                chat(participant("isBouncer,hasSentGift", TOP_GIFTER), true, null, null, true).getNameTextColor());
        assertEquals(R.color.sns_top_gifter,
                chat(participant("hasSentGift", TOP_GIFTER), true, null, null, true).getNameTextColor());
        assertEquals(R.color.sns_broadcast_gift_msg,
                chat(participant("hasSentGift,isNewViewer"), true, null, null, true).getNameTextColor());
        assertEquals(R.color.sns_new_viewer, chat(participant("isNewViewer"), true, null, null, true).getNameTextColor());
    }

    @Test
    public void newViewerColourNeedsTheDecorationsAndGiftColourTheHighlight() {
        // The default options keep decorations off, so a new viewer gets the plain name colour.
        // With gift highlighting off, a gift sender gets it too.
        assertEquals(R.color.sns_broadcast_name, chat(participant("isNewViewer")).getNameTextColor());
        assertEquals(R.color.sns_broadcast_name,
                chat(participant("hasSentGift"), false, null, null, false).getNameTextColor());
    }
}
