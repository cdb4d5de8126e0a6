// Stand-in for the host automation framework (not its real code): slot flags.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY = 0x0001;
  public static final int TRANSIENT = 0x0002;
  public static final int HIDDEN = 0x0004;

  public static boolean isReadonly(BComplex c, Slot s) { return (c.getFlags(s) & READONLY) != 0; }
  public static boolean isHidden(BComplex c, Slot s) { return (c.getFlags(s) & HIDDEN) != 0; }

  private Flags() {}
}
