// Stand-in for the host automation framework (not its real code): immutable value; copies are the value itself.
package javax.baja.sys;

public abstract class BSimple
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BSimple.class);
  public Type getType() { return TYPE; }

  public BValue newCopy() { return this; }

  public String toString(Context cx) { return toString(); }

  public String toString() { return getClass().getSimpleName(); }
}
