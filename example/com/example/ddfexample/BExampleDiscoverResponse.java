/*
 * Carries the discovery leaves built from one reply and hands them to the framework unchanged.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfDiscoverResponse;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The leaves that a discover reply described.
 */
public class BExampleDiscoverResponse
  extends BDdfResponse
  implements BIDdfDiscoverResponse
{
  public static final Type TYPE = Sys.loadType(BExampleDiscoverResponse.class);
  public Type getType() { return TYPE; }

  public BExampleDiscoverResponse() {}
  /**
   * Keeps the given array; each reply builds a new one.
   */
  BExampleDiscoverResponse(BIDdfDiscoveryObject[] leaves) { this.leaves = leaves; }

  public BIDdfDiscoveryObject[] parseDiscoveryObjects(Context cx) { return leaves; }

  /**
   * A response made with the public constructor yields an empty array, never null.
   */
  private BIDdfDiscoveryObject[] leaves = new BIDdfDiscoveryObject[0];
}
