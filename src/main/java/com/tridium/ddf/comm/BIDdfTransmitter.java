/*
 * Declares the frame transmitter of a DDF communicator, which is started and stopped, transmits
 * requests, and exposes a maximum retry count and a settable retransmission count.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that handles frame transmissions.
 *
 */
public interface BIDdfTransmitter extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfTransmitter.class);

  void startTransmitter();

  void stopTransmitter();

  BIDdfCommunicator getDdfCommunicator();

  int getMaxRetryCount();

  void setRetransmissionCount(long retransmitCount);

  long getRetransmissionCount();

  void transmitRequest(BIDdfRequest ddfRequest);

  /**
   * Unlike transmitRequest, this declares Exception, so callers must handle any failure it
   * reports.
   */
  void forceTransmit(BIDdfRequest ddfRequest) throws Exception;
}
