/*
 * Reuses the address stepping of device discovery but names the point leaf and the PTS request, so
 * each answer becomes BExamplePointLeaf entries.
 */
package com.example.ddfexample;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point discovery asks the device for its register list.
 */
public class BExamplePointDiscoverParams
  extends BExampleDiscoverParams
{
  public static final Type TYPE = Sys.loadType(BExamplePointDiscoverParams.class);
  public Type getType() { return TYPE; }

  public Type getDiscoveryLeafType() { return BExamplePointLeaf.TYPE; }
  public Type getDiscoverRequestType() { return BExamplePointDiscoverRequest.TYPE; }
}
