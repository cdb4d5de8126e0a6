package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is used to send a raw array of bytes. Received frames are
 * not processed and result in a DdfResponseException.
 *
 */
/*-
 class BDdfRawTransmitRequest
 {
 }
 -*/
// BEGIN AUTO GENERATED CODE
public class BDdfRawTransmitRequest   extends BDdfRequest
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRawTransmitRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  @Override
  public byte[] toByteArray()
  {
    // Returns the array passed to the constructor, not a copy. It is null after the no-arg
    // constructor.
    return rawBytes;
  }

  @Override
  public BIDdfResponse processReceive(IDdfDataFrame dataFrame) throws DdfResponseException
  {
    // Every received frame is rejected, so no response frame can complete this request.
    throw new DdfResponseException();
  }

  public BDdfRawTransmitRequest(){}
  public BDdfRawTransmitRequest(byte[] inRawBytes)
  {
    // Only the reference is kept, so later changes to the caller's array change the bytes that are
    // sent.
    rawBytes = inRawBytes;
  }
  protected byte[] rawBytes;  
}
