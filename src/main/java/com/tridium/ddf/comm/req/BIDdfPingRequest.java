package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ping requests expose their parameters through the read-parameter accessors.
 */
public interface BIDdfPingRequest extends BIDdfRequest {
  public BDdfIdParams getReadParameters();

  public void setReadParameters(BDdfIdParams idParams);

  public boolean getAutoPingOk();

  public boolean getAutoPingOkLate();

  public boolean getAutoPingFailOnTimeout();

  public boolean getAutoPingFailOnError();

  public IDdfPingable[] getPingableSource();

  public void setPingableSource(IDdfPingable[] pingable);

  /**
   * Resolved once when the interface is initialised. The Class is cached in
   * BIDdfPingRequestLoader.
   */
  public static final Type TYPE = loadType();

  static Type loadType() {
    Class clazz = BIDdfPingRequestLoader.pingRequestClass;

    if(clazz == null) {
      // This is the JVM name of an array of this interface. Its component type is this interface's
      // own Class.
      clazz = BIDdfPingRequestLoader.resolve("[Lcom.tridium.ddf.comm.req.BIDdfPingRequest;", false);
      BIDdfPingRequestLoader.pingRequestClass = clazz;
    }

    return Sys.loadType(clazz);
  }
}
