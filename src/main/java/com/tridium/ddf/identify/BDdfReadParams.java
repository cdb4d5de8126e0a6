package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfReadParams acts as a container for the facets that are used in a
 * read point.
 */
public abstract class BDdfReadParams
  extends BDdfIdParams 
  implements BIDdfReadParams
{
///////////////////////////////////////////////////////////////////////
// Interface
///////////////////////////////////////////////////////////////////////

  @Override  // BIDdfReadParams
  public Type[] getReadRequestTypes()
  {
    return new Type[] { getReadRequestType() };
  }

  /**
   * Grouping requires equivalent params. other must be a BDdfReadParams, or the cast throws
   * ClassCastException.
   */
  @Override  // BIDdfReadParams
  public boolean groupWith(BIDdfReadParams other)
  {
    return ((BDdfReadParams)other).equivalent(this);
  }

  /**
   * Subclasses that don't override this method report BDdfReadParams.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BDdfReadParams.class);


}
