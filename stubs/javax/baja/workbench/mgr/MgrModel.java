// Stand-in for the host automation framework (not its real code): a manager's table: columns, rows, new types.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  /** Called once the manager holds its value, before the columns and rows are made. */
  public void init() {}

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type() };
  }

  public MgrColumn[] getColumns()
  {
    if (columns == null)
      columns = makeColumns();
    return columns;
  }

  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  /** The types of the children that are rows. */
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }

  /** Rows: the children of cur that are of an include type. */
  public void load(BComponent cur)
  {
    Type[] types = getIncludeTypes();
    BComponent[] kids = cur.getChildComponents();
    List<BComponent> list = new ArrayList<BComponent>();
    for (int i = 0; i < kids.length; i++)
      for (int j = 0; j < types.length; j++)
        if (types[j] != null && kids[i].getType().is(types[j])) { list.add(kids[i]); break; }
    rows = list.toArray(new BComponent[list.size()]);
  }

  public BComponent newInstance(MgrTypeInfo type) { return type.newInstance(); }

  /** Adds comp under the current value (named from name, else its type; made unique) and reloads the rows. */
  public BComponent add(BComponent comp, String name)
  {
    BComponent cur = (BComponent)manager.getCurrentValue();
    cur.add(name, comp);
    load(cur);
    return comp;
  }

  public Table getTable() { return table; }

  public class Table
  {
    public ComponentModel getComponentModel() { return componentModel; }
  }

  public class ComponentModel
  {
    public BComponent[] getRows() { return rows; }
  }

  private final BAbstractManager manager;
  private final Table table = new Table();
  private final ComponentModel componentModel = new ComponentModel();
  private MgrColumn[] columns;
  private volatile BComponent[] rows = new BComponent[0];
}
