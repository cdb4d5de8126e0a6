/*
 * Declares the object that manages DDF communication: it starts and stops communicating, hands out
 * the transmitter, receiver, unsolicited manager, transaction manager, poll scheduler and log that
 * serve it, and accepts requests through communicate.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.poll.BIDdfPollScheduler;

import javax.baja.log.Log;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that manages DDF communication.
 *
 */
public interface BIDdfCommunicator extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfCommunicator.class);

  void startCommunicating();

  void stopCommunicating();

  BIDdfTransmitter getDdfTransmitter();

  BIDdfReceiver getDdfReceiver();

  BIDdfUnsolicitedMgr getDdfUnsolicitedMgr();

  BIDdfTransactionMgr getDdfTransactionMgr();

  /**
   * Unlike the other getters, this one declares IllegalAccessException, so callers must handle an
   * implementation refusing access to the poll scheduler.
   */
  BIDdfPollScheduler getDdfPollScheduler()
    throws IllegalAccessException;

  Log getLog();

  void communicate(BIDdfRequest ddfRequest);
}
