package com.tridium.ddf.discover;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component that holds discovered objects (a proxy ext may sit in it too).
 */
public class BDdfDiscoveryGroup
  extends BComponent
  implements BIDdfDiscoveryGroup
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryGroup.class);
}
