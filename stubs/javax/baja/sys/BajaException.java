// Stand-in for the host automation framework (not its real code): checked framework exception.
package javax.baja.sys;

public class BajaException
  extends Exception
{
  public BajaException() {}
  public BajaException(String msg) { super(msg); }
  /** The message stays null (callers fall back to the cause themselves). */
  public BajaException(Throwable cause) { super(null, cause); }
  public BajaException(String msg, Throwable cause) { super(msg, cause); }
}
