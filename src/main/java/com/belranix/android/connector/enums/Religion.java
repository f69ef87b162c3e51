/*
 * Converts religion between ids 0 to 10, string keys and constants. getReligion and getId return
 * the same id, and toString returns the key.
 */
package com.belranix.android.connector.enums;

public enum Religion
{
  NOT_SPECIFIED( 0, "not_specified" ),
  AGNOSTIC( 1, "agnostic" ),
  ATHEIST( 2, "atheist" ),
  BUDDHIST( 3, "buddhist" ),
  CATHOLIC( 4, "catholic" ),
  CHRISTIAN( 5, "christian" ),
  HINDU( 6, "hindu" ),
  JEWISH( 7, "jewish" ),
  MUSLIM( 8, "muslim" ),
  /**
   * The key is just "spiritual", so that is the string toString gives and findByString must
   * receive for this constant.
   */
  SPIRITUAL_BUT_NOT_RELIGIOUS( 9, "spiritual" ),
  OTHER( 10, "other" );

  private String key;
  private int religion;

  private Religion( int religion, String key )
  {
    this.religion = religion;
    this.key = key;
  }

  /**
   * Ids outside 0 to 10 return null.
   */
  public static Religion findById( int id )
  {
    switch( id )
    {
      case 0:
        return NOT_SPECIFIED;
      case 1:
        return AGNOSTIC;
      case 2:
        return ATHEIST;
      case 3:
        return BUDDHIST;
      case 4:
        return CATHOLIC;
      case 5:
        return CHRISTIAN;
      case 6:
        return HINDU;
      case 7:
        return JEWISH;
      case 8:
        return MUSLIM;
      case 9:
        return SPIRITUAL_BUT_NOT_RELIGIOUS;
      case 10:
        return OTHER;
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
   * Scans values() in order. Null or unmatched keys give NOT_SPECIFIED, so
   * "spiritual_but_not_religious" does not match anything.
   */
  public static Religion findByString( String key )
  {
    for ( Religion r : Religion.values() )
    {
      if( r.key.equals( key ) )
      {
        return r;
      }
    }
    return NOT_SPECIFIED;
  }
  
  public int getReligion()
  {
    return religion;
  }
  
  public int getId(){
    return religion;
  }

}
