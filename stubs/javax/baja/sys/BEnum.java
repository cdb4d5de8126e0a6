// Stand-in for the host automation framework (not its real code): an enumerated value: ordinal and tag.
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BEnum.class);
  public Type getType() { return TYPE; }

  public abstract int getOrdinal();
  public abstract String getTag();
  public String toString() { return getTag(); }
}
