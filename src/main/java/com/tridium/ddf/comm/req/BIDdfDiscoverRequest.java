package com.tridium.ddf.comm.req;

import com.tridium.ddf.discover.IDdfDiscoverer;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Adds discovery parameters and the discoverer that receives the results.
 */
public interface BIDdfDiscoverRequest extends BIDdfRequest {
  public BDdfIdParams getDiscoverParameters();

  public void setDiscoverParameters(BDdfIdParams idParams);

  public void setDiscoverer(IDdfDiscoverer discoverer) ;
  public IDdfDiscoverer getDiscoverer();

  /**
   * Resolved once when the interface is initialised. The Class is cached in
   * BIDdfDiscoverRequestLoader.
   */
  public static final Type TYPE = loadType();

  static Type loadType() {
    Class clazz = BIDdfDiscoverRequestLoader.discoverRequestClass;

    if(clazz == null) {
      // This is the JVM name of an array of this interface. Its component type is this interface's
      // own Class.
      clazz = BIDdfDiscoverRequestLoader.resolve("[Lcom.tridium.ddf.comm.req.BIDdfDiscoverRequest;", false);
      BIDdfDiscoverRequestLoader.discoverRequestClass = clazz;
    }

    return Sys.loadType(clazz);
  }
}
