// Stand-in for the host automation framework (not its real code): status bits of a value (ok, disabled, fault, down, stale, null).
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus
  extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int STALE = 0x10;
  public static final int NULL = 0x40;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus nullStatus = new BStatus(NULL);
  public static final BStatus fault = new BStatus(FAULT);
  public static final Type TYPE = Sys.loadType(BStatus.class);
  public Type getType() { return TYPE; }

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  public int getBits() { return bits; }
  public boolean isOk() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  public int hashCode() { return bits; }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    // Bits 0x08 and 0x20 have no name here, so either one adds an empty entry; the framework's
    // BStatus names them alarm and overridden.
    String[] names = { "disabled", "fault", "down", "", "stale", "", "null" };
    StringBuilder s = new StringBuilder("{");
    for (int i = 0; i < names.length; i++)
      if ((bits & (1 << i)) != 0) s.append(s.length() > 1 ? "," : "").append(names[i]);
    return s.append('}').toString();
  }

  private BStatus(int bits) { this.bits = bits; }
  private final int bits;
}
