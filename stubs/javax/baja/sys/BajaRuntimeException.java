// Stand-in for the host automation framework (not its real code): unchecked framework exception.
package javax.baja.sys;

public class BajaRuntimeException
  extends RuntimeException
{
  public BajaRuntimeException() {}
  public BajaRuntimeException(String msg) { super(msg); }
  public BajaRuntimeException(Throwable cause) { super(cause); }
  public BajaRuntimeException(String msg, Throwable cause) { super(msg, cause); }
}
