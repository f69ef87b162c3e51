/*
 * Gives Dagger a static hook that stores the given AdMediatorBuilder in the activity's
 * adMediatorBuilder field, replacing any earlier value.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.tmgmatch.TmgMatchActivity;

import dagger.MembersInjector;

public abstract class TmgMatchActivityMembersInjector implements MembersInjector {
  public static void injectAdMediatorBuilder(TmgMatchActivity activity, AdMediatorBuilder adMediatorBuilder) {
    activity.adMediatorBuilder = adMediatorBuilder;
  }
}
