package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters for write operations; supplies the type of the write request.
 */
public interface BIDdfWriteParams
  extends BInterface, IDdfFacetConst
{
  /**
   * Get the type that will be used to send a write message
   * to a device.
   *
   * @return the type.
   */
  public Type getWriteRequestType();
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////
  
  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BIDdfWriteParams.class);

}
