/*
 * Sets the range that discovery walks, as a min and a max discover parameter.
 */
package com.example.ddfexample;

import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The range of discover parameters to ask, from min to max.
 */
public class BExampleDiscoveryPreferences
  extends BDdfAutoDiscoveryPreferences
{
  public static final Type TYPE = Sys.loadType(BExampleDiscoveryPreferences.class);
  public Type getType() { return TYPE; }

  public BExampleDiscoveryPreferences() {}

  /**
   * The network passes addresses 1 and 5, so its discovery asks addresses 1 through 5.
   */
  public BExampleDiscoveryPreferences(BExampleDiscoverParams min, BExampleDiscoverParams max)
  {
    setMin(min);
    setMax(max);
  }
}
