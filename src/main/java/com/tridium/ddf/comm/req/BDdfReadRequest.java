/*
 * Abstract base for read requests. It holds read parameters as a component property, fixes all
 * auto-read flags to true, and can remember the readable sources it serves. Constructors copy the
 * device id and the read parameters with newCopy. The proxy-extension forms take both values from
 * the proxy and record it as the single readable source.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfReadParams;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfReadRequest is the base for requests that read values.
 */
/*-
 class BDdfReadRequest
 {
 properties
 {
 readParameters : BDdfIdParams
 }
 -*/
// BEGIN AUTO GENERATED CODE
public abstract class BDdfReadRequest   extends BDdfRequest    implements BIDdfReadRequest
{
////////////////////////////////////////////////////////////////
// Property "readParameters"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code readParameters} property.
   * @see #getReadParameters
   * @see #setReadParameters
   */
  public static final Property readParameters = newProperty(0, new BDdfIdParams(), null);
 
  /**
   * Get the {@code readParameters} property.
   * @see #readParameters
   */
  public BDdfIdParams getReadParameters() { return (BDdfIdParams)get(readParameters); }
 
  /**
   * Set the {@code readParameters} property.
   * @see #readParameters
   */
  public void setReadParameters(BDdfIdParams v) { set(readParameters, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfReadRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  @Override
  public boolean getAutoReadFailOnTimeout() {
    // Each auto-read flag returns true; a subclass overrides one to change that answer.
    return true;
  }

  @Override
  public boolean getAutoReadFailOnError() {
    return true;
  }

  @Override
  public boolean getAutoReadOk() {
    return true;
  }

  @Override
  public boolean getAutoReadOkLate() {
    return true;
  }
  public void setReadableSource(IDdfReadable[] readableSource) {
    this.readableSource = readableSource;
  }
  
  public IDdfReadable[] getReadableSource() {
    return this.readableSource;
  }
  /**
   * Stays null unless set, including after the constructors that take an explicit id and
   * parameters.
   */
  private IDdfReadable[] readableSource;
  public boolean isGroupable() {
    // True only when getPropertiesArray on the read parameters returns one or more entries; an
    // empty array gives false.
    return getReadParameters().getPropertiesArray().length > 0;
  }
  public BDdfReadRequest() {}
  public BDdfReadRequest(BDdfIdParams deviceId, BIDdfReadParams readParams) {
    super(deviceId);
    // The cast fails with ClassCastException unless readParams is a BDdfIdParams, and the stored
    // value is a new copy rather than the caller's object.
    setReadParameters((BDdfIdParams) ((BDdfIdParams) readParams).newCopy());
  }
  public BDdfReadRequest(BDdfProxyExt readable) {
    // Chains to the id-and-params constructor first, so the readable source is set only after both
    // values are copied; the proxy must have a DDF device.
    this(readable.getDdfDevice().getDeviceId(), (BIDdfReadParams) readable.getReadParameters());
    setReadableSource(new IDdfReadable[] { readable });
  }
  public BDdfReadRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfIdParams deviceId, BIDdfReadParams readParams) {
    super(responseTimeout, remainingRetryCount, deviceId);
    setReadParameters((BDdfIdParams) ((BDdfIdParams) readParams).newCopy());
  }
  public BDdfReadRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfProxyExt readable) {
    this(responseTimeout, remainingRetryCount, readable.getDdfDevice().getDeviceId(), (BIDdfReadParams) readable.getReadParameters());
    setReadableSource(new IDdfReadable[] { readable });
  }
}
