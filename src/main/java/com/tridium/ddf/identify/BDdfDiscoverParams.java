package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfDiscoverParams acts as a container for the facets that are used in a
 * "discover all children" operation.
 */
public abstract class BDdfDiscoverParams
  extends BDdfIdParams 
  implements BIDdfDiscoverParams
{
  /**
   * Wraps the single getDiscoverRequestType result in a one-element array.
   */
  @Override  // BIDdfDiscoverParams
  public Type[] getDiscoverRequestTypes()
  {
    return new Type[] { getDiscoverRequestType() };
  }
  
////////////////////////////////////////////////////////////////
// Lexical Descendants
////////////////////////////////////////////////////////////////

  @Override
  public int countTo(BIDdfDiscoverParams located)
  {
    BIDdfDiscoverParams current = this;
    BIDdfDiscoverParams previous = this;

    int count = 0;
    // Each pass counts one step and advances along getNext. The walk stops once current comes
    // after located, or once the previous params come after current.
    while (!previous.isAfter(current) && !current.isAfter(located))
    {
      count++;
      previous = current;
      current = current.getNext();
    }
    return count;
  }
    
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BDdfDiscoverParams.class);

}
