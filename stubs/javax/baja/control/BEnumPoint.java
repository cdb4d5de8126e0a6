// Stand-in for the host automation framework (not its real code): a read-only enum point.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusEnum(), null);

  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
  public Type getType() { return TYPE; }
}
