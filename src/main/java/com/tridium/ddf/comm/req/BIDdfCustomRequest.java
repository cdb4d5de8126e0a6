package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Callbacks for a request that handles its own receive, response, timeout, error and late-response
 * processing.
 */
public interface BIDdfCustomRequest
    extends BInterface
{

  public abstract BIDdfResponse processReceive(IDdfDataFrame frame)
      throws DdfResponseException;

  public abstract void processResponse(BIDdfResponse response);

  public abstract void processTimeout();

  public abstract void processErrorResponse(DdfResponseException e);

  public abstract void processLateResponse(BIDdfResponse response);

  /**
   * Resolved once when the interface is initialised. The Class is cached in
   * BIDdfCustomRequestLoader.
   */
  public static final Type TYPE = loadType();

  static Type loadType() {
    Class clazz = BIDdfCustomRequestLoader.customRequestClass;

    if(clazz == null) {
      // This is the JVM name of an array of this interface. With array false, its component type
      // is taken, which is this interface's own Class.
      clazz = BIDdfCustomRequestLoader.resolve("[Lcom.tridium.ddf.comm.req.BIDdfCustomRequest;", false);
      BIDdfCustomRequestLoader.customRequestClass = clazz;
    }

    return Sys.loadType(clazz);
  }
}
