package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfRequest is the base class for all DDF request types.
 */
/*-
 class BDdfRequest
 {
 properties
 {
 responseTimeout : BRelTime
 {
 default = {BRelTime.makeSeconds(-1)}
 }
 remainingRetryCount : int
 {
 default = {-1}
 }
 deviceId : BDdfIdParams
 }
 -*/
// BEGIN AUTO GENERATED CODE
public abstract class BDdfRequest   extends BComponent    implements BIDdfRequest
{
////////////////////////////////////////////////////////////////
// Property "responseTimeout"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code responseTimeout} property.
   * @see #getResponseTimeout
   * @see #setResponseTimeout
   */
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(-1), null);
 
  /**
   * Get the {@code responseTimeout} property.
   * @see #responseTimeout
   */
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
 
  /**
   * Set the {@code responseTimeout} property.
   * @see #responseTimeout
   */
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "remainingRetryCount"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code remainingRetryCount} property.
   * @see #getRemainingRetryCount
   * @see #setRemainingRetryCount
   */
  public static final Property remainingRetryCount = newProperty(0, -1, null);
 
  /**
   * Get the {@code remainingRetryCount} property.
   * @see #remainingRetryCount
   */
  public int getRemainingRetryCount() { return getInt(remainingRetryCount); }
 
  /**
   * Set the {@code remainingRetryCount} property.
   * @see #remainingRetryCount
   */
  public void setRemainingRetryCount(int v) { setInt(remainingRetryCount, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "deviceId"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code deviceId} property.
   * @see #getDeviceId
   * @see #setDeviceId
   */
  public static final Property deviceId = newProperty(0, new BDdfIdParams(), null);
 
  /**
   * Get the {@code deviceId} property.
   * @see #deviceId
   */
  public BDdfIdParams getDeviceId() { return (BDdfIdParams)get(deviceId); }
 
  /**
   * Set the {@code deviceId} property.
   * @see #deviceId
   */
  public void setDeviceId(BDdfIdParams v) { set(deviceId, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  public BSimple getTag() { return BString.DEFAULT; }
  
  /**
   * Leaves responseTimeout at -1 seconds, remainingRetryCount at -1, and deviceId at its default
   * BDdfIdParams.
   */
  public BDdfRequest() {}
  public BDdfRequest(BDdfIdParams deviceId) {
    // deviceId must be non-null. A copy is stored, so the caller's id object is never made a child
    // of this request.
    setDeviceId((BDdfIdParams) deviceId.newCopy());
  }
  /**
   * deviceId is left at its default BDdfIdParams.
   */
  public BDdfRequest(BRelTime responseTimeout, int remainingRetries) {
    // BRelTime is an immutable BSimple, so it is stored as given, without a copy.
    setResponseTimeout(responseTimeout);
    setRemainingRetryCount(remainingRetries);
  }
  public BDdfRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfIdParams deviceId) {
    setResponseTimeout(responseTimeout);
    setRemainingRetryCount(remainingRetryCount);
    // Unlike the timeout, the device id is a complex value and is copied.
    setDeviceId((BDdfIdParams) deviceId.newCopy());
  }
}
