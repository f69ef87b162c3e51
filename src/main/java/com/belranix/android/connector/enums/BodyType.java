/*
 * Converts body types between numeric ids 1 to 12, lowercase string keys and enum constants.
 * toString returns the key, so a constant can be sent or stored as text.
 */
package com.belranix.android.connector.enums;

public enum BodyType
{
  SLIM( 1, "slim" ),
  PETITE( 2, "petite" ),
  SLENDER( 3, "slender" ),
  NORMAL( 4, "normal" ),
  MORE_TO_LOVE( 5, "more_to_love" ),
  CURVY( 6, "curvy" ),
  SWIMMERS_BUILD( 7, "swimmers_build" ),
  MUSCULAR( 8, "muscular" ),
  SKINNY( 9, "skinny" ),
  TALL( 10, "tall" ),
  ATHLETIC( 11, "athletic" ),
  LARGE_AND_SOLID( 12, "large_and_solid" );

  private String key;
  private int id;

  private BodyType( int id, String key )
  {
    this.id = id;
    this.key = key;
  }

  /**
   * Any unknown id returns null, including 0 and anything above 12, so callers must check the
   * result.
   */
  public static BodyType findById( int id )
  {
    switch( id )
    {
      case 1:
        return SLIM;
      case 2:
        return PETITE;
      case 3:
        return SLENDER;
      case 4:
        return NORMAL;
      case 5:
        return MORE_TO_LOVE;
      case 6:
        return CURVY;
      case 7:
        return SWIMMERS_BUILD;
      case 8:
        return MUSCULAR;
      case 9:
        return SKINNY;
      case 10:
        return TALL;
      case 11:
        return ATHLETIC;
      case 12:
        return LARGE_AND_SOLID;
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
   * Scans values() in order. A null or unmatched key returns null, because equals is called on the
   * stored key and never on the argument.
   */
  public static BodyType findByString( String key )
  {
    for ( BodyType bodyType : BodyType.values() )
    {
      if( bodyType.key.equals( key ) )
      {
        return bodyType;
      }
    }
    return null;
  }
  
  public int getBodyType()
  {
    return id;
  }

}
