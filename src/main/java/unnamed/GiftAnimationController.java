/*
 * Drives the chat gift interface: it opens the gift menu, education, store and maintenance dialogs
 * through the fragment manager and plays gift animations. Callers set the user and the unread
 * count. playUnseenGiftAnimations then scans cached messages for gifts sent to the current user
 * and feeds their ids through an Rx chain that builds each animation on an I/O thread and plays it
 * on the main thread. Subscriptions collect in one CompositeDisposable that release disposes;
 * resetDisposables replaces it so that playback can resume.
 */
package unnamed;

import android.app.Activity;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.economy.RechargeMenuSource;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;

import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.economy.ChatGiftMenuDialogFragment;
import io.wondrous.sns.ui.fragments.ChatGiftEducationDialogFragment;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public class GiftAnimationController {

    private FragmentManager fragmentManager;
    private AnimationsDisplayManager animationsManager;
    private GiftsRepository giftsRepository;
    /**
     * Replaced by resetDisposables. An RxJava CompositeDisposable that has been disposed also
     * disposes anything added later, so without that reset, animations requested after release
     * would never play.
     */
    private CompositeDisposable disposables;

    private Context context;

    private User user;
    private int unreadCount;

    public GiftAnimationController(Context context, FragmentManager fm, AnimationsDisplayManager manager, GiftsRepository giftsRepository) {
        this.animationsManager = manager;
        this.giftsRepository = giftsRepository;
        this.fragmentManager = fm;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Maps the stored sex code: 2 gives MALE, 1 gives FEMALE, and any other value, such as 0,
     * gives UNKNOWN.
     */
    public static Gender toGender(int sexInt) {
        if (sexInt == 2) {
            return Gender.MALE;
        } else if (sexInt == 1) {
            return Gender.FEMALE;
        } else {
            return Gender.UNKNOWN;
        }
    }

    /**
     * Needs user to be set. Returns an empty list when the user id or the count is not positive.
     * Otherwise it asks the message cache for that user's messages with unreadCount as the count
     * and keeps gift ids only from messages addressed to the current user.
     */
    private List getUnseenGiftIds(int unreadCount) {
        List gifts = new ArrayList<>();

        if(user.getId() > 0 && unreadCount > 0) {
            for (Message msg : BaseMessagesCache.getInstance().getMessages(user.getId(), unreadCount)) {
                if (msg.isGift() && msg.getToUserId() == CurrentUserHolder.getUserId()) {
                    gifts.add(msg.getGiftId());
                }
            }
        }

        return gifts;
    }

    private ObservableSource loadGift(String giftId) {
        return Observable.just(GiftAnimation.create(context, giftsRepository, giftId));
    }

    private void playGiftAnimation(final GiftAnimation giftAnimation) {
        playAnimation(animationsManager, giftAnimation);
    }

    private void playAnimations(Observable giftIds) {
        // concatMap in both steps keeps order: each list is flattened into ids and these are
        // loaded one at a time, so animations play in the order the ids were given.
        Disposable disposable = giftIds.concatMap(ids -> Observable.fromIterable((Iterable) ids))
                .concatMap(id -> this.loadGift((String) id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    playGiftAnimation((GiftAnimation) v);
                });

        // Kept so that release can cancel pending loads and playback.
        disposables.add(disposable);
    }

    private boolean shouldShowEducation() {
        // Education is due until the config flag is stored as true.
        return !ConfigValues.getBoolean(context, "sns_has_chat_gift_education_shown", false);
    }

    public void dismissGiftMenu() {
        Fragment fragmentGiftMenu = fragmentManager.findFragmentByTag("fragmentChatGiftMenu");
        if (fragmentGiftMenu instanceof ChatGiftMenuDialogFragment) {
            ((ChatGiftMenuDialogFragment) fragmentGiftMenu).close();
        }
    }

    public void onFragmentResumed(Activity activity, String fragmentTag) {
        if ("fragmentChatGiftEducation".equals(fragmentTag)) {
            // A finishing activity gets no new dialog; otherwise the choice in showGiftDialog runs
            // again once the education fragment resumes.
            if (activity.isFinishing()) return;
            showGiftDialog();
        }
    }

    public void release() {
        disposables.dispose();
    }

    public void resetDisposables() {
        disposables = new CompositeDisposable();
    }

    public void showGiftDialog() {
        // With no user the menu opens directly, because the education dialog is built from the
        // user's first name and gender.
        if (user == null || !shouldShowEducation()) {
            ChatGiftMenuDialogFragment.newInstance(false).show(fragmentManager, "fragmentChatGiftMenu");
        } else {
            ChatGiftEducationDialogFragment.newInstance(user.getFirstName(), toGender(user.getSexInt())).show(fragmentManager, "fragmentChatGiftEducation");
        }
    }

    public void playGiftAnimationById(String id) {
        // Wraps the single id in a list so it travels through the same ordered chain as the unseen
        // gifts.
        playAnimations(Observable.just(Arrays.asList(id)));
    }

    public void playUnseenGiftAnimations() {
        // Snapshot of the count, used for the scan and the log before the field is cleared.
        int unreadMessages = unreadCount;

        // Returning here leaves unreadCount untouched; on every other path it is cleared below,
        // even when animations are disabled or no gifts were found.
        if (user == null) {
            return;
        } else if (AppSettings2.getInstance().areGiftAnimationsEnabled()) {
            BelranixLog2.logVerbose("skoutgifts", "getting unread gifts over: " +
                    unreadMessages + " unread messages");
            List<String> giftIds = getUnseenGiftIds(unreadMessages);

            if (giftIds.size() > 0) {
                BelranixLog2.logVerbose("skoutgifts", "playing animation for " +
                        giftIds.size() + " unseen gifts: ");
                playAnimations(Observable.just(giftIds));
            }
        }

        unreadCount = 0;
    }

    public void setUnreadCount(int unread) {
        BelranixLog2.logVerbose("skoutgifts", "setting unread messages: " +
                unread);
        this.unreadCount = unread;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void playAnimation(AnimationsDisplayManager manager, GiftAnimation giftAnimation) {
        BelranixLog2.logVerbose("skoutgifts", "playing animation for gift! " +
                giftAnimation.getSequence());
        // Nothing plays without a sequence; the sequence text is parsed with Integer.valueOf,
        // which throws NumberFormatException for non-numeric text.
        if (giftAnimation.getSequence() != null) {
            manager.playAnimation(new SequenceAnimationMedia(giftAnimation.getMedia(), Integer.valueOf(giftAnimation.sequence)));
        }
    }

    /** The user lacks the currency for the gift: the store opens to buy more. */
    public void showInsufficientBalance() {
        RechargeBottomSheet.showStore(fragmentManager, RechargeMenuSource.CHAT);
    }

    public void showMaintenanceDialog() {
        GiftMaintanenceDialog.show(fragmentManager);
    }

    public void showGiftMenu() {
        ChatGiftMenuDialogFragment.newInstance(true).show(fragmentManager, "fragmentChatGiftMenu");
    }
}
