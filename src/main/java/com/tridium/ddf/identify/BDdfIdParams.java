package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * BDdfIdParams is the base struct for the parameters that identify an item
 * in the driver.  Its string form lists the non-hidden properties.
 */
public class BDdfIdParams
  extends BStruct implements IDdfFacetConst
{
  /**
   * The public no-argument constructor lets the type system create instances reflectively.
   */
  public BDdfIdParams()
  {
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // ////////////////////////////////////////////////////////////////
  // Context
  // ////////////////////////////////////////////////////////////////

  /**
   * Lists each non-hidden frozen property as "displayName value",
   * separated by commas.
   */
  @Override
  public String toString(Context cx)
  {
    // Only frozen properties are listed, so dynamic slots never appear in the text.
    Property[] pp = getFrozenPropertiesArray();
    StringBuffer sb = new StringBuffer();
    Array a = new Array(Property.class);
    for(int i=0; i<pp.length; i++)
      if (!Flags.isHidden(this, pp[i]))
        a.add(pp[i]);
    // Hidden properties are filtered out first, so the comma test below sees only shown entries.
    pp = (Property [])a.trim();
      
    for(int i=0; i<pp.length; i++)
    {
      sb.append(getDisplayName(pp[i], cx)).append(' ');
      sb.append(get(pp[i]).toString(cx));
      // There is a comma but no space between entries, e.g. "Address 5,Port 2". If every property
      // is hidden, the result is empty.
      if (i + 1 < pp.length)
        sb.append(',');
    }
    return sb.toString();
  }

  /**
   * Existing means equivalent to other. The cx argument is not used.
   */
  public boolean isExisting(BDdfIdParams other, Context cx)
  {
    return equivalent(other);
  }

  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BDdfIdParams.class);

}
