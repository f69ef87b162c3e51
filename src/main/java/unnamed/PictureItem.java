/*
 * Gallery entry wrapping one Picture, with a display prefix shared by every PictureItem through a
 * static field; two items are equal when they hold the same Picture or pictures with equal ids.
 */
package unnamed;

import com.belranix.android.connector.Picture;

public class PictureItem implements GalleryItem
{
    private Picture picture;
    /**
     * Static, so setPrefix changes the prefix returned by all instances at once.
     */
    private static String prefix = "";

    public PictureItem( Picture picture )
    {
        this.picture = picture;
    }

    public static void setPrefix( String newPrefix )
    {
        prefix = newPrefix;
    }

    @Override
    public boolean isPlaceholder()
    {
        return false;
    }

    @Override
    public Picture getPicture()
    {
        return this.picture;
    }

    @Override
    public String getPrefix()
    {
        return prefix;
    }

    @Override
    public boolean equals( Object obj )
    {
        boolean eq = false;
        if ( obj != null && obj instanceof PictureItem )
        {
            PictureItem otherItem = (PictureItem)obj;
            // The reference check covers two null pictures; the id comparison only runs when both
            // pictures are non-null.
            if ( this.picture == otherItem.getPicture() )
            {
                eq = true;
            }
            else if ( this.picture != null && otherItem.getPicture() != null && this.picture.getId() == otherItem.getPicture().getId() )
            {
                eq = true;
            }
        }
        return eq;
    }

    @Override
    public String getUrl()
    {
        // Throws NullPointerException when the item was built with a null picture.
        return this.picture.getImageUrl();
    }

    @Override
    public String toString()
    {
        // Prefix followed by Object's class-and-hash string, not the picture's URL.
        return getPrefix() + " " + super.toString();
    }
}
