/*
 * Converts smoking habit between ids 0 to 3, string keys and constants. getSmokingStatus and getId
 * return the same id, and toString returns the key.
 */
package com.belranix.android.connector.enums;

public enum Smoking
{
  NOT_SPECIFIED( 0, "not_specified" ),
  DAILY( 1, "daily" ),
  OCCASIONALLY( 2, "occasionally" ),
  NO( 3, "no" );

  private String key;
  private int smokingStatus;

  private Smoking( int status, String key )
  {
    this.smokingStatus = status;
    this.key = key;
  }

  /**
   * Ids outside 0 to 3 return null.
   */
  public static Smoking findById( int id )
  {
    switch( id )
    {
      case 0:
        return NOT_SPECIFIED;
      case 1:
        return DAILY;
      case 2:
        return OCCASIONALLY;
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
   * Null or unmatched keys give NOT_SPECIFIED instead of null.
   */
  public static Smoking findByString( String key )
  {
    for ( Smoking s : Smoking.values() )
    {
      if( s.key.equals( key ) )
      {
        return s;
      }
    }
    return NOT_SPECIFIED;
  }
  
  public int getSmokingStatus()
  {
    return smokingStatus;
  }
  
  public int getId(){
    return smokingStatus; 
  }

}
