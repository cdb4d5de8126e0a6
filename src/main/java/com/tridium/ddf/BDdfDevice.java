package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfNullCommunicator;
import com.tridium.ddf.comm.req.BIDdfPingRequest;
import com.tridium.ddf.comm.req.IDdfPingable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfPingParams;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device of a DDF driver. Its deviceId identifies it on the link, its pingParameters say how
 * to ping it. It communicates through the communicator of its network, unless it holds a real
 * communicator of its own in the communicator slot. Its points live in the points extension.
 * A driver subclasses it and overrides the deviceId, pingParameters and points slots with its
 * own types.
 */
public class BDdfDevice
  extends BDevice
  implements BIDdfCommunicating, IDdfPingable
{
  /** Identifies this device in the requests sent to it. */
  public static final Property deviceId = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getDeviceId() { return (BDdfIdParams)get(deviceId); }
  public void setDeviceId(BDdfIdParams v) { set(deviceId, v, null); }

  /** The parameters of the ping; a BIDdfPingParams names the ping request type. */
  public static final Property pingParameters = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getPingParameters() { return (BDdfIdParams)get(pingParameters); }
  public void setPingParameters(BDdfIdParams v) { set(pingParameters, v, null); }

  /** A null communicator (use the network's) unless a subclass overrides the slot with a real one. */
  public static final Property communicator = newProperty(0, new BDdfNullCommunicator(), null);

  /** The point device extension holding the points of this device. */
  public static final Property points = newProperty(0, new BDdfPointDeviceExt(), null);
  public BDdfPointDeviceExt getPoints() { return (BDdfPointDeviceExt)get(points); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDevice.class);

////////////////////////////////////////////////////////////////
// BDevice
////////////////////////////////////////////////////////////////

  /**
   * The host's ping: sends a ping request of the type that the ping parameters name and waits
   * for it; the reply calls pingOk(), a timeout or error reply pingFail() (DdfRequestUtil).
   */
  public void doPing()
  {
    BDdfIdParams params = getPingParameters();
    Type type = (params instanceof BIDdfPingParams) ? ((BIDdfPingParams)params).getPingRequestType() : null;
    if (type == null || !type.is(BIDdfPingRequest.TYPE))
    {
      pingFail(DdfLexicon.ddfPingIdNeedsImplemented(params.getType()));
      return;
    }
    try
    {
      BIDdfCommunicator comm = getDdfCommunicator();
      BIDdfPingRequest req = (BIDdfPingRequest)type.getInstance();
      req.setResponseTimeout(comm.getDdfReceiver().getResponseTimeout());
      req.setRemainingRetryCount(comm.getDdfTransmitter().getMaxRetryCount());
      req.setDeviceId((BDdfIdParams)getDeviceId().newCopy());
      req.setReadParameters((BDdfIdParams)params.newCopy());
      req.setPingableSource(new IDdfPingable[] { this });
      DdfRequestUtil.communicateSync(comm, req);
    }
    catch (RuntimeException e)
    {
      // e.g. communication refused while the device or network is disabled or in fault
      Throwable cause = (e.getCause() != null) ? e.getCause() : e;
      pingFail(String.valueOf(cause.getMessage()));
    }
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    commOn = !isDisabled() && !isFault();
  }

  /**
   * While running, a change of enabled or status starts or stops the communicator that this
   * device holds (see updateCommunicating).
   */
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && (p == enabled || p == status)) updateCommunicating();
  }

  /**
   * Starts the communicator that this device holds when the device (and so its network) becomes
   * enabled and not in fault, and stops it when it becomes disabled or in fault. Only a change
   * of that state acts, so a ping that marks the device down does nothing.
   */
  void updateCommunicating()
  {
    boolean on = !isDisabled() && !isFault();
    synchronized (commLock)
    {
      if (on == commOn) return;
      commOn = on;
    }
    BDdfNetwork.updateCommunicating(get(communicator), on);
  }

////////////////////////////////////////////////////////////////
// BIDdfCommunicating
////////////////////////////////////////////////////////////////

  /**
   * The communicator in this device's communicator slot, unless that is a null communicator:
   * then the one of the nearest communicating ancestor (the network).
   */
  public BIDdfCommunicator getDdfCommunicator()
  {
    BValue own = get(communicator);
    if (own instanceof BIDdfCommunicator && !(own instanceof BDdfNullCommunicator))
      return (BIDdfCommunicator)own;
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BIDdfCommunicating)
        return ((BIDdfCommunicating)p).getDdfCommunicator();
    return null;
  }

  private final Object commLock = new Object();
  private boolean commOn;
}
