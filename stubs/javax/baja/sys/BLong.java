// Stand-in for the host automation framework (not its real code): long value.
package javax.baja.sys;

public final class BLong
  extends BSimple
{
  public static final BLong DEFAULT = new BLong(0);
  public static final Type TYPE = Sys.loadType(BLong.class);
  public Type getType() { return TYPE; }

  public static BLong make(long l) { return l == 0 ? DEFAULT : new BLong(l); }

  public long getLong() { return value; }
  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).value == value; }
  public int hashCode() { return Long.hashCode(value); }
  public String toString() { return String.valueOf(value); }

  private BLong(long l) { value = l; }
  private final long value;
}
