package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters for read operations; supplies the types of the read requests
 * and decides which params can be grouped together.
 */
public interface BIDdfReadParams 
  extends BInterface, IDdfFacetConst
{
  /**
   * Get the type that will be used to send a read message to a device.
   * 
   * @return the type.
   */
  public Type getReadRequestType();
  
  /**
   * Returns all read request types. BDdfReadParams returns a one-element array holding
   * getReadRequestType.
   */
  public Type[] getReadRequestTypes();

  /**
   * Determine if this param can group with the supplied one.
   * 
   * @param params
   *          the BIDdfReadParams-implementing object.
   */
  public boolean groupWith(BIDdfReadParams params);
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////
  
  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BIDdfReadParams.class);

}
