// Stand-in for the host automation framework (not its real code): int value.
package javax.baja.sys;

public final class BInteger
  extends BSimple
{
  public static final BInteger DEFAULT = new BInteger(0);
  public static final Type TYPE = Sys.loadType(BInteger.class);
  public Type getType() { return TYPE; }

  public static BInteger make(int i) { return i == 0 ? DEFAULT : new BInteger(i); }

  public int getInt() { return value; }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return value; }
  public String toString() { return String.valueOf(value); }

  private BInteger(int i) { value = i; }
  private final int value;
}
