// Stand-in for the host automation framework (not its real code): thrown for an unknown enum tag or ordinal.
package javax.baja.sys;

public class InvalidEnumException
  extends BajaRuntimeException
{
  public InvalidEnumException(String msg) { super(msg); }
}
