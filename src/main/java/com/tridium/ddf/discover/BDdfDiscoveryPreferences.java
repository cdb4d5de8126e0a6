package com.tridium.ddf.discover;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the preferences a discovery host keeps for its discovery jobs.
 */
public class BDdfDiscoveryPreferences
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryPreferences.class);
}
