package com.tridium.ddf.discover;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * A component that runs discovery jobs and keeps what they found in its discovery folder.
 */
public interface BIDdfDiscoveryHost
  extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryHost.class);

  BDdfDiscoveryPreferences getDiscoveryPreferences();

  BFolder getDiscoveryFolder();

  /** Submit a discovery job run with prefs; returns the job's ord. */
  BOrd submitDiscoveryJob(BDdfDiscoveryPreferences prefs);
}
