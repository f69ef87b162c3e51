/*
 * Combines seven stream values, in argument order, into one MessageEventSettings. Each value is
 * cast to the list, Boolean or Option type the constructor takes, so a wrong type fails with
 * ClassCastException.
 */
package unnamed;

import io.wondrous.sns.chat.ChatViewModelKt;

import io.reactivex.functions.Function7;
import java.util.List;

import sns.option.Option;

public final class MessageSettingsCombiner implements Function7 {
    @Override
    public final Object apply(Object firstList, Object secondList, Object firstFlag, Object secondFlag, Object firstOption, Object secondOption, Object thirdFlag) {
        return new ChatViewModelKt.MessageEventSettings((List) firstList, (List) secondList, (Boolean) firstFlag, (Boolean) secondFlag, (Option) firstOption, (Option) secondOption, (Boolean) thirdFlag);
    }
}
