package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters for ping operations; supplies the types of the ping requests.
 */
public interface BIDdfPingParams
  extends BInterface, IDdfFacetConst
{
  /**
   * Returns the single ping request type. BDdfPingParams wraps it for getPingRequestTypes.
   */
  public Type getPingRequestType();

  /**
   * Returns all ping request types. BDdfPingParams returns a one-element array.
   */
  public Type[] getPingRequestTypes();
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////
  
  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BIDdfPingParams.class);

}
