package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.DdfLexicon;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfCustomRequest;
import com.tridium.ddf.comm.req.BIDdfDiscoverRequest;
import com.tridium.ddf.comm.req.BIDdfPingRequest;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfPingable;
import com.tridium.ddf.comm.rsp.BIDdfDiscoverResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.discover.IDdfDiscoverer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.baja.log.Log;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;

/**
 * Ends requests: each outcome (response, timeout, error reply, late response) is handed to the
 * request itself when it is a BIDdfCustomRequest, else to the write path (a write that is also a
 * read goes the write path only) or the read path, and to the pingables of a ping request and
 * the discoverer of a discover request. Each ending wakes the threads waiting on the request.
 */
public class DdfRequestUtil implements IDdfFacetConst
{
  /**
   * The response that the frame carries for the request, or null when the frame is not for it.
   */
  public static BIDdfResponse processReceive(BIDdfRequest req, IDdfDataFrame frame)
    throws DdfResponseException
  {
    return req.processReceive(frame);
  }

  public static void processResponse(BIDdfRequest req, BIDdfResponse rsp)
  {
    processResponse(req, rsp, false);
  }

  public static void processLateResponse(BIDdfRequest req, BIDdfResponse rsp)
  {
    processResponse(req, rsp, true);
  }

  /**
   * A response in time or after the request timed out; each path checks its own auto flag.
   */
  private static void processResponse(BIDdfRequest req, BIDdfResponse rsp, boolean late)
  {
    try
    {
      if (req instanceof BIDdfCustomRequest)
      {
        if (late) ((BIDdfCustomRequest)req).processLateResponse(rsp);
        else ((BIDdfCustomRequest)req).processResponse(rsp);
        return;
      }
      if (req instanceof BIDdfWriteRequest)
      {
        if (late) DdfWriteRequestUtil.processLateResponse((BIDdfWriteRequest)req, rsp);
        else DdfWriteRequestUtil.processResponse((BIDdfWriteRequest)req, rsp);
      }
      else if (req instanceof BIDdfReadRequest)
      {
        if (late) DdfReadRequestUtil.processLateResponse((BIDdfReadRequest)req, rsp);
        else DdfReadRequestUtil.processResponse((BIDdfReadRequest)req, rsp);
      }
      if (req instanceof BIDdfPingRequest &&
          (late ? ((BIDdfPingRequest)req).getAutoPingOkLate() : ((BIDdfPingRequest)req).getAutoPingOk()))
        pingOk((BIDdfPingRequest)req);
      if (req instanceof BIDdfDiscoverRequest)
        discoverOk((BIDdfDiscoverRequest)req, rsp);
    }
    catch (RuntimeException e)
    {
      LOG.error(DdfRequestLexicon.callbackError, e);
    }
    finally
    {
      ended(req);
    }
  }

  public static void processTimeout(BIDdfRequest req)
  {
    try
    {
      if (req instanceof BIDdfCustomRequest)
      {
        ((BIDdfCustomRequest)req).processTimeout();
        return;
      }
      String cause = DdfRequestLexicon.requestTimeout;
      if (req instanceof BIDdfWriteRequest)
        DdfWriteRequestUtil.processTimeout((BIDdfWriteRequest)req);
      else if (req instanceof BIDdfReadRequest)
        DdfReadRequestUtil.processTimeout((BIDdfReadRequest)req);
      if (req instanceof BIDdfPingRequest && ((BIDdfPingRequest)req).getAutoPingFailOnTimeout())
        pingFail((BIDdfPingRequest)req, cause);
      if (req instanceof BIDdfDiscoverRequest)
        discoverFail((BIDdfDiscoverRequest)req, cause);
    }
    catch (RuntimeException e)
    {
      LOG.error(DdfRequestLexicon.callbackError, e);
    }
    finally
    {
      ended(req);
    }
  }

  public static void processErrorResponse(BIDdfRequest req, DdfResponseException e)
  {
    try
    {
      if (req instanceof BIDdfCustomRequest)
      {
        ((BIDdfCustomRequest)req).processErrorResponse(e);
        return;
      }
      String cause = DdfDefaultCommLexicon.responseError(e);
      if (req instanceof BIDdfWriteRequest)
        DdfWriteRequestUtil.processErrorResponse((BIDdfWriteRequest)req, e);
      else if (req instanceof BIDdfReadRequest)
        DdfReadRequestUtil.processErrorResponse((BIDdfReadRequest)req, e);
      if (req instanceof BIDdfPingRequest && ((BIDdfPingRequest)req).getAutoPingFailOnError())
        pingFail((BIDdfPingRequest)req, cause);
      if (req instanceof BIDdfDiscoverRequest)
        discoverFail((BIDdfDiscoverRequest)req, cause);
    }
    catch (RuntimeException ex)
    {
      LOG.error(DdfRequestLexicon.callbackError, ex);
    }
    finally
    {
      ended(req);
    }
  }

  /**
   * Communicates the request and waits until it has ended (response, timeout or error reply),
   * or, for a request that expects no reply (timeout &lt;= 0), until it has been sent. Throws
   * BajaRuntimeException(DdfLexicon.ddfCommunicateSyncError) when communicate throws or the
   * request has not ended within twice its whole time (all tries) plus 10 s.
   */
  public static void communicateSync(BIDdfCommunicator comm, BIDdfRequest req)
  {
    // The request's monitor is held from before communicate until wait(), so no ending (all
    // notify under this monitor) can come before this thread waits.
    boolean timedOut = false;
    synchronized (req)
    {
      waiting.put(req, Boolean.FALSE);
      try
      {
        long deadline = Clock.ticks() + getMaxWaitMillis(comm, req);
        comm.communicate(req);
        while (waiting.get(req) != Boolean.TRUE)
        {
          long left = deadline - Clock.ticks();
          if (left <= 0)
          {
            timedOut = true;
            break;
          }
          req.wait(left);
          // the communicator wakes us without ending it after sending a request that expects no reply
          if (waiting.get(req) != Boolean.TRUE && req.getResponseTimeout().getMillis() <= 0) break;
        }
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new BajaRuntimeException(DdfLexicon.ddfCommunicateSyncError, e);
      }
      catch (RuntimeException e)
      {
        throw new BajaRuntimeException(DdfLexicon.ddfCommunicateSyncError, e);
      }
      finally
      {
        waiting.remove(req);
      }
    }
    if (timedOut) throw new BajaRuntimeException(DdfLexicon.ddfCommunicateSyncError);
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  /**
   * Marks the request ended (for communicateSync) and wakes the threads waiting on it.
   */
  private static void ended(BIDdfRequest req)
  {
    synchronized (req)
    {
      if (waiting.containsKey(req)) waiting.put(req, Boolean.TRUE);
      req.notifyAll();
    }
  }

  private static long getMaxWaitMillis(BIDdfCommunicator comm, BIDdfRequest req)
  {
    long timeout = req.getResponseTimeout().getMillis();
    if (timeout < 0) timeout = comm.getDdfReceiver().getResponseTimeout().getMillis();
    int retries = req.getRemainingRetryCount();
    if (retries < 0) retries = comm.getDdfTransmitter().getMaxRetryCount();
    return 2L * Math.max(timeout, 0L) * (retries + 1L) + 10000L;
  }

  private static void pingOk(BIDdfPingRequest req)
  {
    IDdfPingable[] ps = req.getPingableSource();
    if (ps == null) return;
    for (int i = 0; i < ps.length; i++) ps[i].pingOk();
  }

  private static void pingFail(BIDdfPingRequest req, String cause)
  {
    IDdfPingable[] ps = req.getPingableSource();
    if (ps == null) return;
    for (int i = 0; i < ps.length; i++) ps[i].pingFail(cause);
  }

  private static void discoverOk(BIDdfDiscoverRequest req, BIDdfResponse rsp)
  {
    IDdfDiscoverer d = req.getDiscoverer();
    if (d != null && rsp instanceof BIDdfDiscoverResponse)
      d.discoverOk(((BIDdfDiscoverResponse)rsp).parseDiscoveryObjects(null));
  }

  private static void discoverFail(BIDdfDiscoverRequest req, String cause)
  {
    IDdfDiscoverer d = req.getDiscoverer();
    if (d != null) d.discoverFail(cause);
  }

  private static final Log LOG = Log.getLog("ddf");

  /** Requests that communicateSync waits for: TRUE once ended. */
  private static final Map waiting = Collections.synchronizedMap(new IdentityHashMap());
}
