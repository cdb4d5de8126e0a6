/*
 * Interface for ping requests: ping parameters travel under the read-parameter accessor names,
 * four boolean flags cover the ok, late, timeout and error outcomes, and the pingable sources are
 * held as an array.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfPingRequest extends BIDdfRequest {
  public BDdfIdParams getReadParameters();

  public void setReadParameters(BDdfIdParams idParams);

  public boolean getAutoPingOk();

  public boolean getAutoPingOkLate();

  public boolean getAutoPingFailOnTimeout();

  public boolean getAutoPingFailOnError();

  public IDdfPingable[] getPingableSource();

  public void setPingableSource(IDdfPingable[] pingable);

  public static final Type TYPE = Sys.loadType(BIDdfPingRequest.class);
}
