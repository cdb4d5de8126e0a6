// Stand-in for the host automation framework (not its real code): headless manager view: model, controller, learn, state, events.
package javax.baja.workbench.mgr;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbEditor;

public abstract class BAbstractManager
  extends BWbEditor
{
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);
  public Type getType() { return TYPE; }

  protected MgrModel makeModel() { return new MgrModel(this); }
  protected MgrController makeController() { return new MgrController(this); }
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return new MgrState(); }

  public MgrModel getModel() { return model; }
  public MgrController getController() { return controller; }
  public MgrLearn getLearn() { return learn; }

  /**
   * Opens the view on value: makes model, controller, learn and state, loads the rows from the
   * value's children and restores the state kept by the last close on the same value.
   */
  public void doLoadValue(BObject value, Context cx)
  {
    closeEvents();
    currentValue = value;
    model = makeModel();
    controller = makeController();
    learn = makeLearn();
    synchronized (states) { state = states.remove(value); }
    if (state == null) state = makeState();
    model.init();
    model.getColumns();
    BComponent cur = (BComponent)value;
    registerForComponentEvents(cur, 1);
    model.load(cur);
    controller.getCommands();
    controller.updateCommands();
    state.restore(this);
  }

  /** Closes the view: saves its state for the next open on the same value and stops its events. */
  public void close()
  {
    if (state != null)
    {
      state.save(this);
      synchronized (states) { states.put(currentValue, state); }
    }
    closeEvents();
    if (learn != null) learn.setJob((BJob)null);
  }

  /** Events of comp reach handleComponentEvent until the view closes (depth is not used headless). */
  public void registerForComponentEvents(BComponent comp, int depth)
  {
    subscriber.subscribe(comp);
  }

  /** Adds and removals under the current value reload the rows. */
  public void handleComponentEvent(BComponentEvent event)
  {
    if (model != null && event.getSourceComponent() == currentValue &&
        event.getId() != BComponentEvent.PROPERTY_CHANGED)
      model.load((BComponent)currentValue);
  }

  private void closeEvents()
  {
    subscriber.unsubscribeAll();
  }

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event) { handleComponentEvent(event); }
  };
  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private MgrState state;
  private static final Map<BObject, MgrState> states = new IdentityHashMap<BObject, MgrState>();
}
