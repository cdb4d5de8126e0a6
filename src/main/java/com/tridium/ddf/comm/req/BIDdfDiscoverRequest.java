/*
 * Interface for discovery requests: besides the base request contract, it exposes discovery id
 * parameters and the discoverer the request belongs to, each through a getter and setter.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.discover.IDdfDiscoverer;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoverRequest extends BIDdfRequest {
  public BDdfIdParams getDiscoverParameters();

  public void setDiscoverParameters(BDdfIdParams idParams);

  public void setDiscoverer(IDdfDiscoverer discoverer) ;
  public IDdfDiscoverer getDiscoverer();

  public static final Type TYPE = Sys.loadType(BIDdfDiscoverRequest.class);
}
