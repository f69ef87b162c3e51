package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A section header of the side menu: its title, or a separator when the title is empty, and an
 * optional icon after the title. A header is not tapped.
 */
public class ProfileHeaderItem extends ProfileMenuItem {

    private final boolean separator;
    private Integer iconRes;

    public ProfileHeaderItem(String title, boolean separator) {
        super(title, null, null, null);
        this.separator = separator;
    }

    public void setIcon(Integer iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent) {
        TextView header = new TextView(inflater.getContext());
        header.setText(getTitle());
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes != null ? iconRes : 0, 0);
        int padding = AppUtils.dpToPx(separator ? 4.0F : 8.0F, inflater.getContext());
        header.setPadding(padding, padding, padding, padding);
        return header;
    }
}
