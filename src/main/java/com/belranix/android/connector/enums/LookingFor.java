/*
 * Converts what a user is looking for between ids 0 to 7, string keys and constants. ASK_ME is the
 * fallback for both lookups.
 */
package com.belranix.android.connector.enums;

public enum LookingFor
{
  ASK_ME( 0, "ask_me" ),
  FRIENDS( 1, "friends" ),
  FLIRTING( 2, "flirting" ),
  FUN( 3, "fun" ),
  DATING( 4, "dating" ),
  CHAT( 5, "chat" ),
  PARTY( 6, "party" ),
  RELATIONSHIP( 7, "relationship" );

  private int id;
  private String key;

  private LookingFor( int id, String key )
  {
    this.id = id;
    this.key = key;
  }

  /**
   * There is no case for 0, so id 0, negative ids and ids above 7 all reach default. They return
   * ASK_ME, never null.
   */
  public static LookingFor findById( int id )
  {
    switch( id )
    {
      case 1:
        return FRIENDS;
      case 2:
        return FLIRTING;
      case 3:
        return FUN;
      case 4:
        return DATING;
      case 5:
        return CHAT;
      case 6:
        return PARTY;
      case 7:
        return RELATIONSHIP;
      default:
        return ASK_ME;
    }
  }

  @Override
  public String toString()
  {
    return key;
  }

  /**
   * Null or unmatched keys also give ASK_ME.
   */
  public static LookingFor findByString( String key )
  {
    for ( LookingFor lf : LookingFor.values() )
    {
      if( lf.key.equals( key ) )
      {
        return lf;
      }
    }
    return ASK_ME;
  }
  
  public int getLookingFor()
  {
    return id;
  }

}
