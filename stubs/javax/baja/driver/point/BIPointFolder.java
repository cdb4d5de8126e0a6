// Stand-in for the host automation framework (not its real code): a container of proxy points.
package javax.baja.driver.point;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPointFolder
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIPointFolder.class);

  Type getProxyExtType();
}
