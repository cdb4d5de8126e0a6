// Stand-in for the host automation framework (not its real code): whether a proxy point reads, writes or both.
package javax.baja.driver.point;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BReadWriteMode
  extends BSimple
{
  public static final BReadWriteMode readonly = new BReadWriteMode("readonly");
  public static final BReadWriteMode readWrite = new BReadWriteMode("readWrite");
  public static final BReadWriteMode writeonly = new BReadWriteMode("writeonly");
  public static final Type TYPE = Sys.loadType(BReadWriteMode.class);
  public Type getType() { return TYPE; }

  public String toString() { return tag; }

  private BReadWriteMode(String tag) { this.tag = tag; }
  private final String tag;
}
