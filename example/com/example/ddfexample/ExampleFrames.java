package com.example.ddfexample;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BInteger;

/**
 * The example's frame format: text lines "tag address command args..." answered by
 * "tag address OK values...", "tag address PART value" (one part of a multi-frame reply) or
 * "tag address ERR code".
 */
final class ExampleFrames
{
  static BInteger nextTag() { return BInteger.make(tags.incrementAndGet()); }

  static int address(BIDdfRequest req)
  {
    return ((BExampleDeviceId)req.getDeviceId()).getAddress();
  }

  static byte[] request(BIDdfRequest req, String commandAndArgs)
  {
    return (req.getTag() + " " + address(req) + " " + commandAndArgs + "\n").getBytes(StandardCharsets.US_ASCII);
  }

  static String[] tokens(IDdfDataFrame frame)
  {
    return new String(frame.getFrameBytes(), 0, frame.getFrameSize(), StandardCharsets.US_ASCII).trim().split(" ");
  }

  /**
   * The tokens after "OK" or "PART" of a reply to the request, or null when the frame does not
   * answer it; an "ERR" reply throws.
   */
  static String[] reply(BIDdfRequest req, IDdfDataFrame frame)
    throws DdfResponseException
  {
    String[] t = tokens(frame);
    if (t.length < 3 || !t[0].equals(req.getTag().toString())) return null;
    if (t[2].equals("ERR")) throw new DdfResponseException(t.length > 3 ? t[3] : "ERR");
    if (!t[2].equals("OK") && !t[2].equals("PART")) return null;
    String[] values = new String[t.length - 3];
    System.arraycopy(t, 3, values, 0, values.length);
    return values;
  }

  static boolean isPart(IDdfDataFrame frame) { return tokens(frame)[2].equals("PART"); }

  private static final AtomicInteger tags = new AtomicInteger();

  private ExampleFrames() {}
}
