package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.clock.BDdfScheduler;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfTransactionMgr;
import com.tridium.ddf.comm.BIDdfTransmitter;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.comm.rsp.IDdfTransmitAckResponse;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The transaction manager: one transaction at a time. processTransaction (on the communicator's
 * worker, just before the request is transmitted) waits until no request is outstanding, makes
 * the request the outstanding one and schedules its timeout check. A received frame whose tag
 * matches the outstanding request's tag is offered to the request: a completed response or an
 * error reply ends the transaction; a partial multi-frame response pushes the timeout back; a
 * frame the request does not claim goes to the unsolicited manager. At its timeout the request
 * is sent again while retries remain, else it times out.
 * Subclasses (BDdfMultipleTransactionMgr) override beginTransaction, frameReceived and
 * doCheckOutstandingTimeout and use the other helpers as they are.
 */
public class BDdfTransactionMgr
  extends BComponent
  implements BIDdfTransactionMgr
{
  /** Transactions begun. */
  public static final Property transactionCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getTransactionCount() { return getLong(transactionCount); }
  public void setTransactionCount(long v) { setLong(transactionCount, v, null); }

  /**
   * Scheduled through BDdfScheduler with the request as argument; runs the timeout check.
   */
  public static final Action checkForTimeout = newAction(Flags.HIDDEN, null);

  public static final Type TYPE = Sys.loadType(BDdfTransactionMgr.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BIDdfTransactionMgr
////////////////////////////////////////////////////////////////

  public BIDdfCommunicator getDdfCommunicator()
  {
    return (getParent() instanceof BIDdfCommunicator) ? (BIDdfCommunicator)getParent() : null;
  }

  public void startTransactionMgr()
  {
    synchronized (lock)
    {
      mgrRunning = true;
    }
  }

  /**
   * Times out the outstanding request and lets a waiting processTransaction go on.
   */
  public void stopTransactionMgr()
  {
    BIDdfRequest req;
    synchronized (lock)
    {
      mgrRunning = false;
      req = outstanding;
      lock.notifyAll();
    }
    if (req != null && endTransaction(req))
      DdfRequestUtil.processTimeout(req);
  }

  /**
   * Begins the transaction of the request and schedules its timeout check. A request that
   * expects no reply (timeout &lt;= 0) only waits for the outstanding one to end.
   */
  public void processTransaction(BIDdfRequest req)
  {
    if (getTimeoutMillis(req) <= 0)
    {
      waitUntilIdle(req);
      return;
    }
    setTransactionCount(getTransactionCount() + 1L);
    beginTransaction(req);
    scheduleToCheckForTimeout(req);
  }

////////////////////////////////////////////////////////////////
// Transactions (overridden by BDdfMultipleTransactionMgr)
////////////////////////////////////////////////////////////////

  /**
   * Waits until no request is outstanding, then makes this one outstanding.
   */
  protected void beginTransaction(BIDdfRequest req)
  {
    while (true)
    {
      waitUntilIdle(req);
      synchronized (lock)
      {
        if (outstanding == null || !mgrRunning)
        {
          outstanding = req;
          return;
        }
      }
    }
  }

  /**
   * Offers the frame to the outstanding request when the tags match; else it is unsolicited.
   */
  protected void frameReceived(IDdfDataFrame frame)
  {
    BIDdfRequest req;
    synchronized (lock)
    {
      req = outstanding;
    }
    if (req == null || !tagsMatch(req, frame))
    {
      routeToUnsolicited(frame);
      return;
    }

    BIDdfResponse rsp;
    try
    {
      rsp = DdfRequestUtil.processReceive(req, frame);
    }
    catch (Exception ex)
    {
      DdfResponseException e = (ex instanceof DdfResponseException) ? (DdfResponseException)ex : new DdfResponseException(ex);
      if (e instanceof IDdfTransmitAckResponse) transmitRspAckBytes((IDdfTransmitAckResponse)e);
      if (endTransaction(req))
      {
        if (getLog().isTraceOn()) getLog().trace(DdfDefaultCommLexicon.receivedErrorResponseForRequest(req, e));
        DdfRequestUtil.processErrorResponse(req, e);
      }
      return;
    }

    if (rsp == null)
    {
      routeToUnsolicited(frame);
      return;
    }
    if (rsp instanceof IDdfTransmitAckResponse) transmitRspAckBytes((IDdfTransmitAckResponse)rsp);
    if (!isCompletedResponse(rsp))
    {
      reScheduleToCheckForTimeout(req);
    }
    else if (endTransaction(req))
    {
      if (getLog().isTraceOn()) getLog().trace(DdfDefaultCommLexicon.receivedResponseForRequest(req));
      DdfRequestUtil.processResponse(req, rsp);
    }
    else
    {
      // it timed out meanwhile
      if (getLog().isTraceOn()) getLog().trace(DdfDefaultCommLexicon.receivedLateResponseForRequest(req));
      DdfRequestUtil.processLateResponse(req, rsp);
    }
  }

  /**
   * The request's timeout has passed: send it again while retries remain, else time it out.
   */
  protected void doCheckOutstandingTimeout(BIDdfRequest req)
  {
    // Retransmits under the lock, so a reply that ends the transaction meanwhile is seen here
    // and the request is not sent again.
    synchronized (lock)
    {
      if (outstanding != req) return;
      if (req.getRemainingRetryCount() > 0)
      {
        req.setRemainingRetryCount(req.getRemainingRetryCount() - 1);
        try
        {
          BIDdfTransmitter t = getDdfCommunicator().getDdfTransmitter();
          t.forceTransmit(req);
          t.setRetransmissionCount(t.getRetransmissionCount() + 1L);
        }
        catch (Exception e)
        {
          getLog().error(DdfDefaultCommLexicon.transmitError(req), e);
        }
        scheduleToCheckForTimeout(req);
        return;
      }
    }
    if (endTransaction(req))
    {
      if (getLog().isTraceOn()) getLog().trace(DdfDefaultCommLexicon.requestTimedOut(req));
      DdfRequestUtil.processTimeout(req);
    }
  }

////////////////////////////////////////////////////////////////
// Helpers
////////////////////////////////////////////////////////////////

  /**
   * The action of checkForTimeout: runs doCheckOutstandingTimeout, unless the request's timeout
   * was pushed back meanwhile (then checks again later).
   */
  public void doCheckForTimeout(BValue arg)
  {
    BIDdfRequest req = (BIDdfRequest)arg;
    long left;
    synchronized (timeoutDue)
    {
      Long due = (Long)timeoutDue.remove(req);
      left = (due == null) ? 0 : due.longValue() - Clock.ticks();
      if (left > 0) timeoutDue.put(req, due);
    }
    if (left > 0)
    {
      BDdfScheduler.INSTANCE.schedule(this, left, checkForTimeout, (BValue)req);
    }
    else
    {
      doCheckOutstandingTimeout(req);
    }
  }

  /**
   * Schedules the timeout check of the request one response timeout from now.
   */
  protected void scheduleToCheckForTimeout(BIDdfRequest req)
  {
    long ms = getTimeoutMillis(req);
    timeoutDue.put(req, Long.valueOf(Clock.ticks() + ms));
    BDdfScheduler.INSTANCE.schedule(this, ms, checkForTimeout, (BValue)req);
  }

  /**
   * Pushes the pending timeout check of the request back to one response timeout from now
   * (while more frames of a reply come). Safe to call while holding the request's monitor.
   */
  protected void reScheduleToCheckForTimeout(BIDdfRequest req)
  {
    synchronized (timeoutDue)
    {
      if (timeoutDue.containsKey(req))
        timeoutDue.put(req, Long.valueOf(Clock.ticks() + getTimeoutMillis(req)));
    }
  }

  /**
   * Hands a frame that no request claims to the communicator's unsolicited manager.
   */
  protected void routeToUnsolicited(IDdfDataFrame frame)
  {
    getDdfCommunicator().getDdfUnsolicitedMgr().enqueueUnsolicitedFrame(frame);
  }

  /**
   * Sends the acknowledgement bytes of a response at once.
   */
  protected void transmitRspAckBytes(IDdfTransmitAckResponse ack)
  {
    byte[] bytes = ack.getBytes();
    if (bytes == null) return;
    try
    {
      getDdfCommunicator().getDdfTransmitter().forceTransmit(new BDdfRawTransmitRequest(bytes));
    }
    catch (Exception e)
    {
      getLog().error(e.toString(), e);
    }
  }

  /**
   * False for a multi-frame response still waiting for frames.
   */
  protected boolean isCompletedResponse(BIDdfResponse rsp)
  {
    return !(rsp instanceof BIDdfMultiFrameResponse) || ((BIDdfMultiFrameResponse)rsp).isComplete();
  }

  public void resetStatistics()
  {
    setTransactionCount(0L);
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  /**
   * Waits until no request is outstanding (or the manager stops). When interrupted, the request
   * is timed out and not sent.
   */
  private void waitUntilIdle(BIDdfRequest req)
  {
    boolean interrupted = false;
    synchronized (lock)
    {
      try
      {
        while (outstanding != null && mgrRunning) lock.wait();
      }
      catch (InterruptedException e)
      {
        interrupted = true;
      }
    }
    if (interrupted)
    {
      Thread.currentThread().interrupt();
      DdfRequestUtil.processTimeout(req);
      throw new BajaRuntimeException("interrupted");
    }
  }

  /**
   * Ends the transaction of req if it is still the outstanding one; true when this call ended it.
   */
  private boolean endTransaction(BIDdfRequest req)
  {
    synchronized (lock)
    {
      if (outstanding != req) return false;
      outstanding = null;
      lock.notifyAll();
      return true;
    }
  }

  private static boolean tagsMatch(BIDdfRequest req, IDdfDataFrame frame)
  {
    Object requestTag = req.getTag();
    Object frameTag = frame.getFrameTag();
    return (requestTag == null) ? (frameTag == null) : requestTag.equals(frameTag);
  }

  /**
   * The request's timeout in ms (set by the communicator), else the receiver's.
   */
  private long getTimeoutMillis(BIDdfRequest req)
  {
    long ms = (req.getResponseTimeout() == null) ? -1 : req.getResponseTimeout().getMillis();
    if (ms < 0) ms = getDdfCommunicator().getDdfReceiver().getResponseTimeout().getMillis();
    return ms;
  }

  private Log getLog()
  {
    BIDdfCommunicator comm = getDdfCommunicator();
    return (comm != null) ? comm.getLog() : Log.getLog("ddf");
  }

  private final Object lock = new Object();
  private BIDdfRequest outstanding;
  private boolean mgrRunning;
  /** Clock.ticks() at which the timeout check of a request is due. */
  private final Map timeoutDue = Collections.synchronizedMap(new IdentityHashMap());
}
