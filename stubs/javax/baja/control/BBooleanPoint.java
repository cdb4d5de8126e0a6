// Stand-in for the host automation framework (not its real code): a read-only boolean point.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusBoolean(), null);

  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
  public Type getType() { return TYPE; }
}
