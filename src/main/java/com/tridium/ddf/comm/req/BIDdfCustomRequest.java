/*
 * Declares the callbacks a custom request implements: decoding a received frame into a response,
 * plus separate handlers for a normal, late, error or timed-out outcome.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfCustomRequest
    extends BInterface
{

  /**
   * May throw DdfResponseException when the frame cannot become a response.
   */
  public abstract BIDdfResponse processReceive(IDdfDataFrame frame)
      throws DdfResponseException;

  public abstract void processResponse(BIDdfResponse response);

  public abstract void processTimeout();

  public abstract void processErrorResponse(DdfResponseException e);

  public abstract void processLateResponse(BIDdfResponse response);

  public static final Type TYPE = Sys.loadType(BIDdfCustomRequest.class);
}
