/*
 * Holds the eight collaborators every in-app message display needs, received once through
 * injection. On each createCallbacks call, it hands them, together with the given message and
 * activity name, to a new InAppDisplayCallbacks. Nothing is cached, so each call yields a separate
 * callbacks object that shares the same collaborator instances.
 */
package unnamed;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.b;

import javax.inject.Inject;

public class InAppDisplayCallbacksFactory {

    private final MessageRepository messageRepository;
    private final ClickHandler clickHandler;
    private final b listener;
    private final EligibleCampaignsRepository analytics;
    private final ImpressionTracker impressionTracker;
    private final Dispatcher dispatcher;
    private final SettingsStore settings;
    private final ScheduleProvider scheduleProvider;

    /**
     * The constructor's parameter order, not the field declaration order, is the one
     * createCallbacks repeats when building InAppDisplayCallbacks.
     */
    @Inject
    public InAppDisplayCallbacksFactory(
            MessageRepository messageRepository,
            ScheduleProvider scheduleProvider,
            ClickHandler clickHandler,
            b listener,
            EligibleCampaignsRepository analytics,
            ImpressionTracker impressionTracker,
            Dispatcher dispatcher,
            SettingsStore settings) {
        this.messageRepository = messageRepository;
        this.scheduleProvider = scheduleProvider;
        this.clickHandler = clickHandler;
        this.listener = listener;
        this.analytics = analytics;
        this.impressionTracker = impressionTracker;
        this.dispatcher = dispatcher;
        this.settings = settings;
    }

    /**
     * The argument order must match the InAppDisplayCallbacks constructor, which takes
     * scheduleProvider second. inAppMessage and activityName are passed through unchanged.
     */
    public FirebaseInAppMessagingDisplayCallbacks createCallbacks(InAppMessage inAppMessage, String activityName) {
        return new InAppDisplayCallbacks(
                messageRepository,
                scheduleProvider,
                clickHandler,
                listener,
                analytics,
                impressionTracker,
                dispatcher,
                settings,
                inAppMessage,
                activityName);
    }
}
