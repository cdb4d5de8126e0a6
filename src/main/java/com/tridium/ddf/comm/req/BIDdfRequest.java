package com.tridium.ddf.comm.req;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BInterface;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A request that a BIDdfCommunicator sends to a device.
 */
public interface BIDdfRequest extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfRequest.class);

  /**
   * The bytes to transmit.
   */
  byte[] toByteArray();

  /**
   * Returns the response that the frame carries for this request, or null when the frame does
   * not answer this request; throws when the frame is an error reply to it.
   */
  BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException;

  /**
   * Matched against IDdfDataFrame.getFrameTag() of received frames.
   */
  BSimple getTag();

  /**
   * Negative: not set, the receiver's value is used.
   */
  BRelTime getResponseTimeout();

  void setResponseTimeout(BRelTime v);

  /**
   * Negative: not set, the transmitter's value is used.
   */
  int getRemainingRetryCount();

  void setRemainingRetryCount(int v);

  BDdfIdParams getDeviceId();

  void setDeviceId(BDdfIdParams v);
}
