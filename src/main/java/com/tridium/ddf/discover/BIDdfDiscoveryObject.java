package com.tridium.ddf.discover;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Something a discovery found: a leaf (can become a database component) or a group of them.
 */
public interface BIDdfDiscoveryObject
  extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryObject.class);
}
