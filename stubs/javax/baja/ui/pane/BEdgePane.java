// Stand-in for the host automation framework (not its real code): a pane that only holds its top and center widgets.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEdgePane
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
  public Type getType() { return TYPE; }

  public void setTop(BWidget w) { top = w; }
  public void setCenter(BWidget w) { center = w; }

  private BWidget top, center;
}
