// Stand-in for the host automation framework (not its real code): boolean value.
package javax.baja.sys;

public final class BBoolean
  extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final Type TYPE = Sys.loadType(BBoolean.class);
  public Type getType() { return TYPE; }

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  public boolean getBoolean() { return value; }
  public String toString() { return String.valueOf(value); }

  private BBoolean(boolean b) { value = b; }
  private final boolean value;
}
