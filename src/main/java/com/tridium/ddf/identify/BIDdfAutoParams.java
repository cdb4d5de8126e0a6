package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters for auto operations; supplies the type of the auto request.
 */
public interface BIDdfAutoParams
  extends BInterface, IDdfFacetConst
{
  /**
   * Supplies the type of the request used for auto operations. This interface has no array form,
   * unlike ping, read and discover.
   */
  public Type getAutoRequestType();
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////
  
  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BIDdfAutoParams.class);

}
