// Stand-in for the devices at the other end of a driver link (simulated, in memory; not real hardware):
// the driver's end of a connection to a SimBus: bytes out, bytes in.
package com.example.sim;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SimLink
{
  SimLink(SimBus bus) { this.bus = bus; }

  /** Sends bytes to the bus; each complete line is a request to a device. */
  public synchronized void write(byte[] bytes)
  {
    pending.append(new String(bytes, StandardCharsets.US_ASCII));
    for (int nl = pending.indexOf("\n"); nl >= 0; nl = pending.indexOf("\n"))
    {
      String line = pending.substring(0, nl);
      pending.delete(0, nl + 1);
      bus.request(this, line);
    }
  }

  /** The next byte from the bus, waiting up to the timeout; -1 when none came. */
  public int read(long timeoutMillis)
  {
    try
    {
      Integer b = in.poll(timeoutMillis, TimeUnit.MILLISECONDS);
      return b == null ? -1 : b.intValue();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  public void close() { bus.disconnect(this); }

  void receive(String line)
  {
    for (byte b : (line + "\n").getBytes(StandardCharsets.US_ASCII)) in.add(b & 0xff);
  }

  private final SimBus bus;
  private final StringBuilder pending = new StringBuilder();
  private final BlockingQueue<Integer> in = new LinkedBlockingQueue<>();
}
