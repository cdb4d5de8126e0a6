// Stand-in for the host automation framework (not its real code): double value.
package javax.baja.sys;

public final class BDouble
  extends BSimple
{
  public static final BDouble DEFAULT = new BDouble(0);
  public static final Type TYPE = Sys.loadType(BDouble.class);
  public Type getType() { return TYPE; }

  public static BDouble make(double d) { return new BDouble(d); }

  public double getDouble() { return value; }
  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).value, value) == 0; }
  public int hashCode() { return Double.hashCode(value); }
  public String toString() { return String.valueOf(value); }

  private BDouble(double d) { value = d; }
  private final double value;
}
