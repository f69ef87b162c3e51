/*
 * Builds an optional promotional row that reuses the chat row layout and ViewHolder so that it
 * looks like a conversation entry. Whether the row exists is decided once, in the constructor.
 * getView then inflates and decorates the view lazily on its first call and returns that same
 * instance afterwards. Tapping the row opens a promo URL built from the campaign setting.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.flurv.android.R;

public class ChatRowView {
    private View rowView;
    private Activity activity;
    private boolean promoEnabled = false;

    public ChatRowView(Activity activity) {
        this.activity = activity;
        // Read only once, so later settings changes do not affect this instance.
        promoEnabled = AppSettings2.get().isPromoRowEnabled() && MeetMeUtils.isAvailable();
    }

    public View getView() {
        if (!promoEnabled) {
            // Callers receive null when the promo is disabled and must handle it.
            return null;
        }

        if (rowView == null) {
            rowView = activity.getLayoutInflater().inflate(R.layout.chat_row, null);
            ChatListAdapter.ViewHolder contentHolder = new ChatListAdapter.ViewHolder();
            contentHolder.bindViews(rowView);
            // The holder is stored as the view's tag so it can be read back from the row view
            // later.
            rowView.setTag(contentHolder);

            // decorate the promo layout to look like an ordinary row
            contentHolder.userPic.setImageResource(R.drawable.ic_meetme_purple_outline);
            contentHolder.userPic.setVisibility(View.VISIBLE);

            // Removes all compound drawables from the time label.
            contentHolder.conversationTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            contentHolder.conversationTime.setText(belranix.res.R.string.now_capital);

            contentHolder.userName.setText(io.agora.rtc.R.string.app_name);
            contentHolder.message.setText(com.belranix.android.utils.AppUtils.getString(belranix.res.R.string.love_belranix_try_meetme));

            contentHolder.cImage.setVisibility(View.GONE);
            contentHolder.unreadCounter.setVisibility(View.GONE);

            // promo row click listener
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The campaign is read at click time, so it reflects the current setting
                    // rather than the one in effect at inflation.
                    String promoUrl = MeetMeUtils.buildPromoUrl(AppSettings2.get().getPromoCampaign());
                    AppUtils.openUrl(v.getContext(), promoUrl);
                }
            });
        }
        return rowView;
    }

    public boolean isPromoEnabled() {
        return promoEnabled;
    }

    public int getCount() {
        // Unlike promoEnabled, this is read from settings on every call.
        return AppSettings2.get().getPromoRowCount();
    }

}
