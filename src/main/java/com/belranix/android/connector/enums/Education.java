/*
 * Converts education levels between ids 0 to 6, string keys and constants, and toString gives the
 * key. getEducation and getId return the same id.
 */
package com.belranix.android.connector.enums;

public enum Education
{
  NOT_SPECIFIED( 0, "not_specified" ),
  HIGH_SCHOOL( 1, "high_school" ),
  SOME_COLLEGE( 2, "some_college" ),
  ASSOCIATES( 3, "associate" ),
  BACHELORS( 4, "bachelor" ),
  MASTERS( 5, "master" ),
  DOCTORATE( 6, "doctorate" );

  private int education;
  private String key;

  private Education( int edu, String key )
  {
    this.education = edu;
    this.key = key;
  }

  /**
   * Ids outside 0 to 6 return null, unlike findByString, which falls back to a constant.
   */
  public static Education findById( int id )
  {
    switch( id )
    {
      case 0:
        return NOT_SPECIFIED;
      case 1:
        return HIGH_SCHOOL;
      case 2:
        return SOME_COLLEGE;
      case 3:
        return ASSOCIATES;
      case 4:
        return BACHELORS;
      case 5:
        return MASTERS;
      case 6:
        return DOCTORATE;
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
   * A null or unmatched key falls back to NOT_SPECIFIED. Some keys are singular, so "bachelor"
   * gives BACHELORS.
   */
  public static Education findByString( String key )
  {
    for ( Education e : Education.values() )
    {
      if( e.key.equals( key ) )
      {
        return e;
      }
    }
    return NOT_SPECIFIED;
  }

  public int getEducation()
  {
    return education;
  }
  
  public int getId(){
    return education;
  }
}
