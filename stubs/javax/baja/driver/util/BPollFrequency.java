// Stand-in for the host automation framework (not its real code): poll rates: fast, normal, slow.
package javax.baja.driver.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPollFrequency
  extends BSimple
{
  public static final BPollFrequency fast = new BPollFrequency(0, "fast");
  public static final BPollFrequency normal = new BPollFrequency(1, "normal");
  public static final BPollFrequency slow = new BPollFrequency(2, "slow");
  public static final Type TYPE = Sys.loadType(BPollFrequency.class);
  public Type getType() { return TYPE; }

  /** Faster frequencies order first. */
  public int compareTo(Object o) { return ordinal - ((BPollFrequency)o).ordinal; }
  public String toString() { return tag; }

  private BPollFrequency(int ordinal, String tag) { this.ordinal = ordinal; this.tag = tag; }
  private final int ordinal;
  private final String tag;
}
