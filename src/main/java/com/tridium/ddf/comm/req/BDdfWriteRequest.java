/*
 * Abstract base for write requests. It holds write parameters as a component property, fixes the
 * auto-write flags to true, remembers the writable sources it serves, and converts a write value
 * into a double through getRawValue. Constructors copy the device id and the write parameters with
 * newCopy. The proxy forms take both values from the proxy point and record it as the single
 * writable source, which getRawValue later reads facets from.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfWriteParams;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfWriteRequest
 */
/*-
 class BDdfWriteRequest
 {
 properties
 {
 writeParameters : BDdfIdParams
 }
 -*/
// BEGIN AUTO GENERATED CODE
public abstract class BDdfWriteRequest   extends BDdfRequest    implements BIDdfWriteRequest
{
////////////////////////////////////////////////////////////////
// Property "writeParameters"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code writeParameters} property.
   * @see #getWriteParameters
   * @see #setWriteParameters
   */
  public static final Property writeParameters = newProperty(0, new BDdfIdParams(), null);
 
  /**
   * Get the {@code writeParameters} property.
   * @see #writeParameters
   */
  public BDdfIdParams getWriteParameters() { return (BDdfIdParams)get(writeParameters); }
 
  /**
   * Set the {@code writeParameters} property.
   * @see #writeParameters
   */
  public void setWriteParameters(BDdfIdParams v) { set(writeParameters, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfWriteRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  public boolean isGroupable() {
    // Groupable only when the write parameters report one or more properties; an empty array
    // returns false.
    return getWriteParameters().getPropertiesArray().length > 0;
  }

  @Override
  public boolean getAutoWriteFailOnTimeout() {
    // All four auto-write flags return true unless a subclass overrides them.
    return true;
  }

  @Override
  public boolean getAutoWriteFailOnError() {
    return true;
  }

  @Override
  public boolean getAutoWriteOk() {
    return true;
  }

  @Override
  public boolean getAutoWriteOkLate() {
    return true;
  }
  public IDdfWritable[] getWritableSource() {
    return writableSource;
  }
  public void setWritableSource(IDdfWritable[] writableSource) {
    this.writableSource = writableSource;
  }
  /**
   * Null unless set; getRawValue indexes element 0, so it must be set before that method handles a
   * string value or an unsupported one.
   */
  private IDdfWritable[] writableSource;
  public BDdfWriteRequest() {}
  public BDdfWriteRequest(BDdfIdParams deviceId, BIDdfWriteParams writeParameters) {
    super(deviceId);
    setWriteParameters((BDdfIdParams) ((BDdfIdParams) writeParameters).newCopy());
  }
  /**
   * Runs the id-and-params constructor first, then records the proxy point as the only writable
   * source.
   */
  public BDdfWriteRequest(BDdfProxyExt proxyPoint) {
    this(proxyPoint.getDdfDevice().getDeviceId(), (BIDdfWriteParams) proxyPoint.getWriteParameters());
    setWritableSource(new IDdfWritable[] { proxyPoint });
  }
  public BDdfWriteRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfIdParams deviceId, BIDdfWriteParams writeParameters) {
    super(responseTimeout, remainingRetryCount, deviceId);
    setWriteParameters((BDdfIdParams) ((BDdfIdParams) writeParameters).newCopy());
  }
  public BDdfWriteRequest(BRelTime responseTimeout, int remainingRetryCount, BDdfProxyExt proxyPoint) {
    this(responseTimeout, remainingRetryCount, proxyPoint.getDdfDevice().getDeviceId(), (BIDdfWriteParams) proxyPoint.getWriteParameters());
    setWritableSource(new IDdfWritable[] { proxyPoint });
  }
  /**
   * Numeric values pass through, enums give their ordinal and booleans give 1 or 0, so true
   * becomes 1.0.
   */
  protected double getRawValue(IDdfWritable writableComponent)
  {
      // default behavior is to write out the write value
      BStatusValue wv = writableComponent.getWriteValue();

      if (wv instanceof BStatusNumeric)
      {
          return((BStatusNumeric)wv).getNumeric();
      }
      else if (wv instanceof BStatusEnum)
      {
          return((BStatusEnum)wv).getEnum().getOrdinal();
      }
      else if (wv instanceof BStatusBoolean)
      {
          return(((BStatusBoolean)wv).getBoolean() ? 1 : 0);
      }
      else if (wv instanceof BStatusString)
      {
          // Facets for the string cases come from the first writable source, not from
          // writableComponent, so the two can differ.
          String strVal = ((BStatusString)wv).getValue();
          try
          {
              // The decimal parse runs first, so "12.5" gives 12.5, and a digits-only string such
              // as "10" gives 10 even when the radix facet is 16.
              return Double.parseDouble(strVal);
          }
          catch(NumberFormatException nfe) {}
          try
          {
              // Reached only when the decimal parse fails; the radix facet defaults to 10, so "1A"
              // with radix 16 gives 26.
              return Long.parseLong(strVal, getWritableSource()[0].getFacets().geti("radix", 10));
          }
          catch(NumberFormatException nfe) {}

          // see if it's an enum
          BFacets fs = getWritableSource()[0].getFacets();
          BEnumRange enumRange = (BEnumRange)fs.get("range", null);
          // Without a range facet the enum step is skipped; an unknown tag throws
          // InvalidEnumException and falls through to the boolean texts.
          if (enumRange != null)
          {
              try
              {
                  return enumRange.tagToOrdinal(strVal);
              }
              catch(InvalidEnumException e) {}
          }

          // see if a boolean
          if (strVal.equals(getWritableSource()[0].getFacets().gets("trueText", "True")))
              return 1;
          else if (strVal.equals(getWritableSource()[0].getFacets().gets("falseText", "False")))
              return 0;
          else throw new BajaRuntimeException(DdfDefaultCommLexicon.unsupportedStringFormat(getWritableSource()[0].toString(), strVal));
      }

      // Any status value that is not numeric, enum, boolean or string ends here with a
      // BajaRuntimeException naming the first writable source.
      throw new BajaRuntimeException(DdfDefaultCommLexicon.unsupportedStringFormat(getWritableSource()[0].toString(), getWritableSource()[0].getWriteValue().toString()));
  }

}
