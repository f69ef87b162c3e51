/*
 * Converts whether a user has children between ids 0 to 3, string keys and constants.
 * getChildStatus and getId return the same id.
 */
package com.belranix.android.connector.enums;

public enum HasChildren
{
  NOT_SPECIFIED( 0, "not_specified" ),
  YES_LIVE_WITH_ME( 1, "yes_live_with_me" ),
  YES_LIVE_ELSEWHERE( 2, "yes_lives_elsewhere" ),
  NO( 3, "no" );

  private String key;
  private int childStatus;

  private HasChildren( int status, String key )
  {
    this.childStatus = status;
    this.key = key;
  }

  /**
   * Ids outside 0 to 3 return null.
   */
  public static HasChildren findById( int id )
  {
    switch( id )
    {
      case 0:
        return NOT_SPECIFIED;
      case 1:
        return YES_LIVE_WITH_ME;
      case 2:
        return YES_LIVE_ELSEWHERE;
      case 3:
        return NO;
      default:
        return null;
    }  
  }

  @Override
  public String toString()
  {
    return key;
  }

  /**
   * Keys differ slightly from constant names: "yes_lives_elsewhere" gives YES_LIVE_ELSEWHERE. Null
   * or unmatched keys give NOT_SPECIFIED.
   */
  public static HasChildren findByString( String key )
  {
    for ( HasChildren hc : HasChildren.values() )
    {
      if( hc.key.equals( key ) )
      {
        return hc;
      }
    }
    return NOT_SPECIFIED;
  }
  
  public int getChildStatus()
  {
    return childStatus;
  }

  public int getId()
  {
    return childStatus;
  }

}
