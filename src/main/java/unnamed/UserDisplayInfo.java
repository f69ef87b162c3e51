/*
 * Looks the user up in UsersCache, and falls back to BaseMessagesCache when that has no entry. It
 * then builds an HTML fragment from the user it found. The name and the city are HTML-escaped; the
 * age is a plain number.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;

/**
 * A user as a short description: the name in bold, then the age and the city, as HTML.
 */
public class UserDisplayInfo {

    private final long userId;

    public UserDisplayInfo(long userId) {
        this.userId = userId;
    }

    public String getHtmlDescription(Context context) {
        User user = UsersCache.get().getUser(userId);
        if (user == null) {
            user = BaseMessagesCache.getInstance().getUser(userId, true);
        }
        if (user == null) {
            // Returns an empty string, not null, when neither cache has the user.
            return "";
        }
        StringBuilder html = new StringBuilder("<b>").append(TextUtils.htmlEncode(UserDisplayText.getDisplayName(user))).append("</b>");
        // An age of 0 or less is left out. For example, name Ana, age 0 and city Lyon give
        // <b>Ana</b><br/>Lyon.
        if (user.getAge() > 0) {
            html.append(", ").append(user.getAge());
        }
        if (!StringUtils2.isNullOrEmpty(user.getCity())) {
            html.append("<br/>").append(TextUtils.htmlEncode(user.getCity()));
        }
        return html.toString();
    }
}
