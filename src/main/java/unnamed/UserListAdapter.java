/*
 * List adapter that shows ProfileListItem entries as user rows, recycling views through an
 * AvatarUrlResolver holder stored in each view's tag and optionally replacing names with a generic
 * label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurv.android.R;
import com.belranix.android.connector.User;

import java.util.List;

public class UserListAdapter extends BaseListAdapter
{
    private boolean hideNames;
    private LayoutInflater inflater;

    public UserListAdapter( Context context, List list, boolean hideNames )
    {
        // getView inflates list_item_user itself, so no layout resource is passed up.
        super( context, -1, list );
        // Runs before the inflater is set; with the field still false, passing true triggers
        // notifyDataSetChanged here.
        setHideNames( hideNames );
        this.inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    public void setHideNames( boolean hideNames )
    {
        // Only a real change refreshes the list, so repeated calls with the same value redraw
        // nothing.
        if ( hideNames != this.hideNames )
        {
            this.hideNames = hideNames;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView( int position, View view, ViewGroup parent )
    {
        ProfileListItem profileListItem = (ProfileListItem)getItem( position );
        User user = profileListItem.getUser();
        // New rows get a holder whose views are looked up once and kept in the tag; recycled rows
        // reuse it.
        if ( view == null )
        {
            AvatarUrlResolver temp = new AvatarUrlResolver();
            // Inflated with a null parent, so the root element's layout params are not resolved
            // against the list.
            view = this.inflater.inflate( R.layout.list_item_user, null );
            temp.findViews( view );
            view.setTag( temp );
        }
        AvatarUrlResolver holder = (AvatarUrlResolver)view.getTag();
        holder.showName = !this.hideNames;
        holder.bind( user, this );
        // These visibility and text changes come after bind so they override whatever bind set up
        // for the row.
        holder.badgeView.setVisibility( View.GONE );
        holder.descriptionText.setText( profileListItem.getDescription() );
        if ( hideNames )
        {
            // Shown in place of the user's name when names are hidden.
            holder.nameText.setText( R.string.someone );
        }
        holder.iconView.setVisibility( View.GONE );
        holder.extraView.setVisibility( View.GONE );
        return view;
    }
}
