/*
 * Converts ethnicity values between numeric ids, string keys and constants. getTitle and toString
 * both return the key.
 */
package com.belranix.android.connector.enums;

public enum Ethnicity
{
  DONT_CARE( 0, "dont_care" ),
  LATIN( 1, "latin" ),
  AFRICAN( 2, "african" ),
  NATIVE( 3, "native" ),
  ASIAN( 4, "asian" ),
  WHITE( 7, "white" ),
  MIDDLE_EASTERN( 8, "middle_eastern" ),
  MIXED( 9, "mixed" );

  private String key;
  private int id;

  private Ethnicity( int id, String key )
  {
    this.id = id;
    this.key = key;
  }

  /**
   * The ids are not contiguous. 5, 6, negative ids and anything above 9 return null, while 7 gives
   * WHITE.
   */
  public static Ethnicity findById( int id )
  {
    switch( id )
    {
      case 0:
        return DONT_CARE;
      case 1:
        return LATIN;
      case 2:
        return AFRICAN;
      case 3:
        return NATIVE;
      case 4:
        return ASIAN;
      case 7:
        return WHITE;
      case 8:
        return MIDDLE_EASTERN;
      case 9:
        return MIXED;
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
   * Compares each key through getTitle. A null or unmatched key returns DONT_CARE rather than
   * null.
   */
  public static Ethnicity findByString( String key )
  {
    for ( Ethnicity e : Ethnicity.values() )
    {
      if( e.getTitle().equals( key ) )
      {
        return e;
      }
    }
    return DONT_CARE;
  }

  public int getId()
  {
    return id;
  }
  
  public String getTitle()
  {
    return key;
  }

}
