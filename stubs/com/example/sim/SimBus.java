// Stand-in for the devices at the other end of a driver link (simulated, in memory; not real hardware):
// a bus of simulated devices that drivers reach through SimLinks.
package com.example.sim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Frames are text lines "tag address command args..." (ASCII, ending in '\n'). A device answers on the
 * link the request came from: "tag address OK values...", "tag address ERR code", or for a multi-frame
 * reply "tag address PART value" lines before the final OK. Unsolicited frames are "0 address EVT text".
 * Commands: PING; READ reg...; WRITE reg value; AUTO reg; DISC; PTS (lists "reg:kind" of the device).
 */
public class SimBus
{
  /** Makes the bus reachable under a port name, as a serial port or address would be. */
  public static void register(String port, SimBus bus) { ports.put(port, bus); }

  /** A new link onto the bus registered under the port name. */
  public static SimLink open(String port)
  {
    SimBus bus = ports.get(port);
    if (bus == null) throw new IllegalStateException("No bus on port " + port);
    return bus.connect();
  }

  public SimDevice add(SimDevice d)
  {
    devices.put(d.getAddress(), d);
    d.bus = this;
    return d;
  }

  /** A new link onto this bus, as a driver's serial port or socket would be. */
  public SimLink connect()
  {
    SimLink link = new SimLink(this);
    links.put(link, link);
    return link;
  }

  void disconnect(SimLink link) { links.remove(link); }

  /** A request line arrived from a link: the addressed device answers on it, after its delay. */
  void request(SimLink link, String line)
  {
    String[] f = line.trim().split(" ");
    if (f.length < 3) return;
    SimDevice d;
    try { d = devices.get(Integer.parseInt(f[1])); }
    catch (NumberFormatException e) { return; }
    if (d == null) return;
    final String[] replies = d.answer(f);
    if (replies == null) return;
    timer.schedule(() -> { for (String r : replies) link.receive(r); }, d.getReplyDelay(), TimeUnit.MILLISECONDS);
  }

  /** Sends a frame that answers no request to every link. */
  void broadcast(String line)
  {
    for (SimLink l : links.keySet()) l.receive(line);
  }

  private static final Map<String, SimBus> ports = new ConcurrentHashMap<>();
  private final Map<Integer, SimDevice> devices = new ConcurrentHashMap<>();
  private final Map<SimLink, SimLink> links = new ConcurrentHashMap<>();
  private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "SimBus");
    t.setDaemon(true);
    return t;
  });
}
