package com.tridium.ddf.discover.auto;

import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Preferences of an automatic discovery: the job sends the discover requests of every discover
 * parameters from min to max. A driver subclasses this and overrides the min and max slots with
 * its own BIDdfDiscoverParams defaults (the leaf type comes from them).
 */
public class BDdfAutoDiscoveryPreferences
  extends BDdfDiscoveryPreferences
{
  /** Whether the Discover command submits a job. */
  public static final Property needsJob = newProperty(Flags.HIDDEN, true, null);
  public boolean getNeedsJob() { return getBoolean(needsJob); }
  public void setNeedsJob(boolean v) { setBoolean(needsJob, v, null); }

  /** When true, Discover submits these preferences without showing the dialog. */
  public static final Property doNotAskAgain = newProperty(0, false, null);
  public boolean getDoNotAskAgain() { return getBoolean(doNotAskAgain); }
  public void setDoNotAskAgain(boolean v) { setBoolean(doNotAskAgain, v, null); }

  /** The first discover parameters the job sends. */
  public static final Property min = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getMin() { return (BDdfIdParams)get(min); }
  public void setMin(BDdfIdParams v) { set(min, v, null); }

  /** The last discover parameters the job sends. */
  public static final Property max = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getMax() { return (BDdfIdParams)get(max); }
  public void setMax(BDdfIdParams v) { set(max, v, null); }

  /**
   * The type of the leaves the discovery makes: the one that the min parameters name, or null
   * when they are not BIDdfDiscoverParams.
   */
  public Type getDiscoveryLeafType()
  {
    BDdfIdParams p = getMin();
    return (p instanceof BIDdfDiscoverParams) ? ((BIDdfDiscoverParams)p).getDiscoveryLeafType() : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfAutoDiscoveryPreferences.class);
}
