package com.tridium.ddf.discover;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A discovered object that groups other discovered objects.
 */
public interface BIDdfDiscoveryGroup
  extends BIDdfDiscoveryObject
{
  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryGroup.class);
}
