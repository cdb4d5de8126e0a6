package com.tridium.ddf.comm.rsp;

/**
 * A response (or response error) whose bytes the transaction manager sends back to the device
 * as an acknowledgement.
 */
public interface IDdfTransmitAckResponse
{
  public byte[] getBytes();
}
