// Stand-in for the host automation framework (not its real code): a pane that only holds its content widget.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BBorderPane.class);
  public Type getType() { return TYPE; }

  public BBorderPane() {}
  public BBorderPane(BWidget content) { this.content = content; }

  private BWidget content;
}
