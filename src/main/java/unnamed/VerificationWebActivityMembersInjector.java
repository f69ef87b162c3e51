/*
 * Gives Dagger a static hook that assigns the supplied SnsTheme to the activity's snsTheme field.
 */
package unnamed;

import com.selvetor.verification.web.ui.VerificationWebActivity;

import io.wondrous.sns.theme.SnsTheme;
import dagger.MembersInjector;

public abstract class VerificationWebActivityMembersInjector implements MembersInjector {
  public static void injectSnsTheme(VerificationWebActivity activity, SnsTheme snsTheme) {
    activity.snsTheme = snsTheme;
  }
}
