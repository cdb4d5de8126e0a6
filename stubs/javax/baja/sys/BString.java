// Stand-in for the host automation framework (not its real code): string value.
package javax.baja.sys;

public final class BString
  extends BSimple
{
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);
  public Type getType() { return TYPE; }

  public static BString make(String s) { return s == null || s.isEmpty() ? DEFAULT : new BString(s); }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  public String toString() { return value; }

  private BString(String s) { value = s; }
  private final String value;
}
