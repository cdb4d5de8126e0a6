// Stand-in for the host automation framework (not its real code): a value that can sit in a slot.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BValue.class);
  public Type getType() { return TYPE; }

  public abstract BValue newCopy();
}
