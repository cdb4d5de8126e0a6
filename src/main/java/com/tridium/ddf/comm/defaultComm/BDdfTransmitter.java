package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of every transmitter. A driver implements forceTransmit to put the bytes of a request
 * (req.toByteArray()) on its link, and may override startTransmitter/stopTransmitter to open
 * and close it.
 */
public abstract class BDdfTransmitter
  extends BComponent
  implements BIDdfTransmitter
{
  /**
   * Retransmissions of a request that gets no reply, unless the request sets its own count.
   */
  public static final Property maxRetryCount = newProperty(0, 2, BFacets.make("min", BInteger.make(0)));
  public int getMaxRetryCount() { return getInt(maxRetryCount); }
  public void setMaxRetryCount(int v) { setInt(maxRetryCount, v, null); }

  /** Requests transmitted by transmitRequest. */
  public static final Property transmitCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getTransmitCount() { return getLong(transmitCount); }
  public void setTransmitCount(long v) { setLong(transmitCount, v, null); }

  /** Requests sent again because no reply came in time. */
  public static final Property retransmissionCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getRetransmissionCount() { return getLong(retransmissionCount); }
  public void setRetransmissionCount(long v) { setLong(retransmissionCount, v, null); }

  public static final Type TYPE = Sys.loadType(BDdfTransmitter.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BIDdfTransmitter
////////////////////////////////////////////////////////////////

  public void startTransmitter()
  {
  }

  public void stopTransmitter()
  {
  }

  public BIDdfCommunicator getDdfCommunicator()
  {
    return (getParent() instanceof BIDdfCommunicator) ? (BIDdfCommunicator)getParent() : null;
  }

  /**
   * The request's own retry count where it set one (>= 0), else maxRetryCount.
   */
  public int getMaxRetryCount(BIDdfRequest req)
  {
    int n = req.getRemainingRetryCount();
    return (n >= 0) ? n : getMaxRetryCount();
  }

  /**
   * Sends the request through forceTransmit and counts it. A failure is logged; the
   * transaction manager's timeout check then retries or times the request out.
   */
  public void transmitRequest(BIDdfRequest req)
  {
    try
    {
      forceTransmit(req);
      setTransmitCount(getTransmitCount() + 1L);
    }
    catch (Exception e)
    {
      BIDdfCommunicator comm = getDdfCommunicator();
      if (comm != null) comm.getLog().error(DdfDefaultCommLexicon.transmitError(req), e);
    }
  }

  /**
   * Puts the bytes of the request on the link, at once.
   */
  public abstract void forceTransmit(BIDdfRequest req)
    throws Exception;

  public void resetStatistics()
  {
    setTransmitCount(0L);
    setRetransmissionCount(0L);
  }
}
