// Stand-in for the host automation framework (not its real code): relative time in milliseconds.
package javax.baja.sys;

public final class BRelTime
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BRelTime.class);
  public Type getType() { return TYPE; }

  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  public long getMillis() { return millis; }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public String toString() { return millis + "ms"; }

  private BRelTime(long ms) { millis = ms; }
  private final long millis;
}
