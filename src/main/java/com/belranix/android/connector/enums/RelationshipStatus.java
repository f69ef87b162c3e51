/*
 * Converts relationship status between ids 0 to 8, string keys and constants. getId and
 * getRelationshipStatus return the same id, and toString returns the key.
 */
package com.belranix.android.connector.enums;

public enum RelationshipStatus
{
  /**
   * The key is "ask_me", so toString gives, and findByString expects, that string for this
   * constant.
   */
  DO_NOT_SHOW( 0, "ask_me" ),
  SINGLE( 1, "single" ),
  IN_A_RELATIONSHIP( 2, "in_a_relationship" ),
  MARRIED( 3, "married" ),
  ITS_COMPLICATED( 4, "its_complicated" ),
  IN_AN_OPEN_RELATIONSHIP( 5, "in_an_open_relationship" ),
  SEPARATED( 6, "separated" ),
  DIVORCED( 7, "divorced" ),
  IN_A_CIVIL_UNION( 8, "in_a_civil_union" );

  private int status;
  private String key;

  private RelationshipStatus( int status, String key )
  {
    this.status = status;
    this.key = key;
  }

  /**
   * Ids outside 0 to 8 return null.
   */
  public static RelationshipStatus findById( int id )
  {
    switch( id )
    {
      case 0:
        return DO_NOT_SHOW;
      case 1:
        return SINGLE;
      case 2:
        return IN_A_RELATIONSHIP;
      case 3:
        return MARRIED;
      case 4:
        return ITS_COMPLICATED;
      case 5:
        return IN_AN_OPEN_RELATIONSHIP;
      case 6:
        return SEPARATED;
      case 7:
        return DIVORCED;
      case 8:
        return IN_A_CIVIL_UNION;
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
   * Null or unmatched keys fall back to DO_NOT_SHOW, so an unknown status reads the same as
   * "ask_me".
   */
  public static RelationshipStatus findByString( String key )
  {
    for ( RelationshipStatus relationshipStatus : RelationshipStatus.values() )
    {
      if( relationshipStatus.key.equals( key ) )
      {
        return relationshipStatus;
      }
    }
    return DO_NOT_SHOW;
  }

  public int getId()
  {
    return status;
  }
  
  public int getRelationshipStatus()
  {
    return status;
  }

}
