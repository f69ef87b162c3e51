/*
 * Parses a favorite flag: only the exact string "favorite" gives FAVORITE, and null or any other
 * string gives NOT_FAVORITE.
 */
package com.belranix.android.connector.enums;

public enum FavoriteStatus
{
  FAVORITE,  NOT_FAVORITE;

  public static FavoriteStatus getFriendStatusByString( String key )
  {
    if( key != null )
    {
      if( "favorite".equals( key ) )
      {
        return FAVORITE;
      }
    }
    return NOT_FAVORITE;
  }

}
