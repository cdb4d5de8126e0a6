/*
 * Abstract base for ping requests. It stores ping parameters as a component property, exposes them
 * again through the read-parameter accessors, and can remember the pingable objects it was built
 * for. Each constructor passes the device id to BDdfRequest and stores a new copy of the ping
 * parameters, so later edits to the caller's or the device's parameters do not change a request
 * already built.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfPingParams;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfPingRequest
 */
/*-
 class BDdfPingRequest
 {
 properties
 {
 pingParameters : BDdfIdParams
 }
 -*/
// BEGIN AUTO GENERATED CODE
public abstract class BDdfPingRequest   extends BDdfRequest    implements BIDdfPingRequest
{
////////////////////////////////////////////////////////////////
// Property "pingParameters"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code pingParameters} property.
   * @see #getPingParameters
   * @see #setPingParameters
   */
  public static final Property pingParameters = newProperty(0, new BDdfIdParams(), null);
 
  /**
   * Get the {@code pingParameters} property.
   * @see #pingParameters
   */
  public BDdfIdParams getPingParameters() { return (BDdfIdParams)get(pingParameters); }
 
  /**
   * Set the {@code pingParameters} property.
   * @see #pingParameters
   */
  public void setPingParameters(BDdfIdParams v) { set(pingParameters, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPingRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  @Override
  public boolean getAutoPingFailOnTimeout() {
    // All four auto-ping flags answer true here; a subclass overrides any of them to change that
    // answer.
    return true;
  }

  @Override
  public boolean getAutoPingOk() {
    return true;
  }

  @Override
  public boolean getAutoPingOkLate() {
    return true;
  }

  @Override
  public boolean getAutoPingFailOnError() {
    return true;
  }

  public IDdfPingable[] getPingableSource() {
    return pingableSource;
  }

  public void setPingableSource(IDdfPingable[] pingableSource) {
    this.pingableSource = pingableSource;
  }
  /**
   * Null after the no-argument and parameter-only constructors; the device constructors set it to
   * a one-element array holding that device.
   */
  private IDdfPingable[] pingableSource;

  /**
   * The read-parameter accessors are aliases for pingParameters, so a value set through either
   * pair is seen by the other.
   */
  @Override
  public BDdfIdParams getReadParameters() {
    return getPingParameters();
  }

  @Override
  public void setReadParameters(BDdfIdParams params) {
    setPingParameters(params);
  }
  public BDdfPingRequest() {}
  public BDdfPingRequest(BDdfIdParams deviceId, BIDdfPingParams pingParams) {
    super(deviceId);
    // The cast requires pingParams to be a BDdfIdParams; any other implementation of
    // BIDdfPingParams throws ClassCastException here.
    setPingParameters((BDdfIdParams) ((BDdfIdParams) pingParams).newCopy());
  }
  public BDdfPingRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfIdParams deviceId, BIDdfPingParams pingParams) {
    super(responseTimeout, remainingRetryCount, deviceId);
    setPingParameters((BDdfIdParams) ((BDdfIdParams) pingParams).newCopy());
  }
  /**
   * Takes both the device id and the ping parameters from the device, so a null device fails
   * before any property is set.
   */
  public BDdfPingRequest(BDdfDevice device) {
    super(device.getDeviceId());
    setPingParameters((BDdfIdParams) device.getPingParameters().newCopy());
    setPingableSource(new IDdfPingable[] {device});
  }
  public BDdfPingRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfDevice device) {
    super(responseTimeout, remainingRetryCount, device.getDeviceId());
    setPingParameters((BDdfIdParams) device.getPingParameters().newCopy());
    setPingableSource(new IDdfPingable[] {device});
  }
}
