// Stand-in for the devices at the other end of a driver link (simulated, in memory; not real hardware):
// one simulated device: an address and registers, with switches to go silent, answer with an error,
// answer late or in several frames, and send unsolicited frames.
package com.example.sim;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimDevice
{
  /** registers: name to value; a name may end in ":kind" (numeric, boolean, string) for discovery. */
  public SimDevice(int address, String name, Map<String, String> registers)
  {
    this.address = address;
    this.name = name;
    for (Map.Entry<String, String> e : registers.entrySet())
    {
      String[] nk = e.getKey().split(":");
      values.put(nk[0], e.getValue());
      defaults.put(nk[0], e.getValue());
      kinds.put(nk[0], nk.length > 1 ? nk[1] : "numeric");
    }
  }

  public int getAddress() { return address; }
  public synchronized String getRegister(String reg) { return values.get(reg); }
  public synchronized void setRegister(String reg, String value) { values.put(reg, value); }
  public synchronized int getRequestCount() { return requests; }

  public void setSilent(boolean silent) { this.silent = silent; }
  public void setErrorCode(String code) { this.errorCode = code; }
  public void setReplyDelay(long millis) { this.replyDelay = millis; }
  public long getReplyDelay() { return replyDelay; }
  public void setMultiFrame(boolean multiFrame) { this.multiFrame = multiFrame; }

  /** Sends a frame on the bus that answers no request. */
  public void sendUnsolicited(String text) { bus.broadcast("0 " + address + " EVT " + text); }

  /** The reply lines to a request "tag address command args...", or null to stay silent. */
  synchronized String[] answer(String[] f)
  {
    requests++;
    if (silent) return null;
    String head = f[0] + " " + address + " ";
    if (errorCode != null) return new String[] { head + "ERR " + errorCode };
    String cmd = f[2];
    StringBuilder ok = new StringBuilder(head + "OK");
    if (cmd.equals("PING")) return new String[] { ok.toString() };
    if (cmd.equals("DISC")) return new String[] { ok.append(' ').append(name).toString() };
    if (cmd.equals("PTS"))
    {
      for (String reg : kinds.keySet()) ok.append(' ').append(reg).append(':').append(kinds.get(reg));
      return new String[] { ok.toString() };
    }
    if (cmd.equals("WRITE") && f.length > 4 && values.containsKey(f[3])) values.put(f[3], f[4]);
    else if (cmd.equals("AUTO") && f.length > 3 && values.containsKey(f[3])) values.put(f[3], defaults.get(f[3]));
    else if (!cmd.equals("READ")) return new String[] { head + "ERR badCommand" };
    String[] regs = cmd.equals("READ") ? java.util.Arrays.copyOfRange(f, 3, f.length) : new String[] { f[3] };
    String[] out = new String[multiFrame ? regs.length : 1];
    for (int i = 0; i < regs.length; i++)
    {
      String v = values.containsKey(regs[i]) ? values.get(regs[i]) : "?";
      if (multiFrame) out[i] = head + (i + 1 < regs.length ? "PART " : "OK ") + v;
      else ok.append(' ').append(v);
    }
    if (!multiFrame) out[0] = ok.toString();
    return out;
  }

  SimBus bus;
  private final int address;
  private final String name;
  private final Map<String, String> values = new LinkedHashMap<>();
  private final Map<String, String> defaults = new LinkedHashMap<>();
  private final Map<String, String> kinds = new LinkedHashMap<>();
  private int requests;
  private volatile boolean silent;
  private volatile String errorCode;
  private volatile long replyDelay;
  private volatile boolean multiFrame;
}
