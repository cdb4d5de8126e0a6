// Stand-in for the host automation framework (not its real code): a manager's commands, learn-mode toggle and action bar.
package javax.baja.workbench.mgr;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;

public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    learnMode = new MgrToggleCommand(manager, "Learn Mode");
    newCommand = new MgrCommand(manager, "New")
    {
      // This stub adds one instance of the first new type without asking, whereas the framework's
      // New command lets the user choose the type and how many to add.
      public CommandArtifact doInvoke()
      {
        MgrModel model = getManager().getModel();
        MgrTypeInfo[] types = model.getNewTypes();
        if (types.length > 0)
          model.add(model.newInstance(types[0]), null);
        return null;
      }
    };
  }

  public BAbstractManager getManager() { return manager; }

  public IMgrCommand[] getCommands()
  {
    if (commands == null)
      commands = makeCommands();
    return commands;
  }

  protected IMgrCommand[] makeCommands()
  {
    return new IMgrCommand[] { newCommand, learnMode };
  }

  public void updateCommands()
  {
    learnMode.setEnabled(manager.getLearn() != null);
  }

  /** One action pane with every command; subclasses may split it. */
  public BWidget makeActionBar()
  {
    return makeActionPane(getCommands());
  }

  protected BWidget makeActionPane(IMgrCommand[] commands)
  {
    return new ActionPane(commands);
  }

  public static IMgrCommand[] append(IMgrCommand[] a, IMgrCommand[] b)
  {
    IMgrCommand[] r = new IMgrCommand[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  public final MgrToggleCommand learnMode;
  public final MgrCommand newCommand;
  private final BAbstractManager manager;
  private IMgrCommand[] commands;

  public interface IMgrCommand
  {
    String getLabel();
    CommandArtifact doInvoke() throws Exception;
  }

  public static class MgrCommand implements IMgrCommand
  {
    public MgrCommand(BWidget owner, String label)
    {
      this.owner = owner;
      this.label = label;
    }

    /** The label is the lexicon's keyBase.label text. */
    public MgrCommand(BWidget owner, Lexicon lexicon, String keyBase)
    {
      this(owner, lexicon.getText(keyBase + ".label"));
    }

    public BWidget getOwner() { return owner; }
    public String getLabel() { return label; }
    public void setFlags(int flags) { this.flags = flags; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public CommandArtifact doInvoke() throws Exception { return null; }
    public String toString() { return label; }

    private final BWidget owner;
    private final String label;
    private int flags;
    private volatile boolean enabled = true;
  }

  public static class MgrToggleCommand extends MgrCommand
  {
    public MgrToggleCommand(BWidget owner, String label) { super(owner, label); }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public CommandArtifact doInvoke() { selected = !selected; return null; }

    private volatile boolean selected;
  }

  /** Headless action pane: holds its commands. */
  public static class ActionPane extends BWidget
  {
    public ActionPane(IMgrCommand[] commands) { this.commands = commands; }
    private final IMgrCommand[] commands;
  }
}
