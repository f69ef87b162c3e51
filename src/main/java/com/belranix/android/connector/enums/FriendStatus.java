/*
 * Parses friendship state from the strings "friend", "not_friend" and "pending". Null or any other
 * string falls back to NOT_FRIEND.
 */
package com.belranix.android.connector.enums;

public enum FriendStatus
{
  FRIEND, NOT_FRIEND, PENDING;

  public static FriendStatus getFriendStatusByString( String key )
  {
    if( key != null )
    { 
      if( "friend".equals( key ) )
      {
        return FRIEND;
      }
      if( "not_friend".equals( key ) )
      {
        return NOT_FRIEND;
      }
      if( "pending".equals( key ) )
      {
        return PENDING;
      }
    }
    return NOT_FRIEND;
  }

}
