/*
 * Converts user interests between ids 1 to 14, string keys and constants. toString returns the key
 * and getInterests returns the id. There is no fallback constant, so both lookups signal a miss
 * with null.
 */
package com.belranix.android.connector.enums;

public enum Interests
{
  MOVIES( 1, "movies" ),
  BOOKS( 2, "books" ),
  TV( 3, "tv" ),
  MUSIC( 4, "music" ),
  FAMILY( 5, "family" ),
  PETS( 6, "pets" ),
  DRINKING( 7, "drinking" ),
  RESTAURANTS( 8, "restaurants" ),
  SHOPPING( 9, "shopping" ),
  WATCHING_SPORTS( 10, "watching_sports" ),
  PLAYING_SPORTS( 11, "playing_sports" ),
  BARS( 12, "bars" ),
  DANCING( 13, "dancing" ),
  GAMES( 14, "games" );

  private String key;
  private int interest;

  private Interests( int interest, String key )
  {
    this.interest = interest;
    this.key = key;
  }

  /**
   * Id 0, negative ids and ids above 14 all return null.
   */
  public static Interests findById( int id )
  {
    switch( id )
    {
      case 1:
        return MOVIES;
      case 2:
        return BOOKS;
      case 3:
        return TV;
      case 4:
        return MUSIC;
      case 5:
        return FAMILY;
      case 6:
        return PETS;
      case 7:
        return DRINKING;
      case 8:
        return RESTAURANTS;
      case 9:
        return SHOPPING;
      case 10:
        return WATCHING_SPORTS;
      case 11:
        return PLAYING_SPORTS;
      case 12:
        return BARS;
      case 13:
        return DANCING;
      case 14:
        return GAMES;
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
   * Scans values() in order, and a null or unmatched key returns null. For example, "sports"
   * matches nothing, because the keys are "watching_sports" and "playing_sports".
   */
  public static Interests findByString( String key )
  {
    for ( Interests i : Interests.values() )
    {
      if( i.key.equals( key ) )
      {
        return i;
      }
    }
    return null;
  }
  
  public int getInterests()
  {
    return interest;
  }

}
