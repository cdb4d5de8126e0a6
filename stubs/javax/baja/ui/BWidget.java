// Stand-in for the host automation framework (not its real code): base of the headless widgets; draws nothing.
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWidget
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BWidget.class);
  public Type getType() { return TYPE; }
}
