// Stand-in for the host automation framework (not its real code): a component: dynamic children, actions, start/stop lifecycle, subscribers.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.agent.AgentList;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.spy.SpyWriter;

public class BComponent
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BComponent.class);
  public Type getType() { return TYPE; }

  /**
   * Each component gets its handle when it is built here, unlike the framework, which assigns
   * handles only when a component is mounted in a space and gives null before that.
   */
  public BComponent() { handle = Integer.valueOf(nextHandle.incrementAndGet()); }

  public Object getHandle() { return handle; }

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue v) { return add(name, v, 0, null, null); }
  public Property add(String name, BValue v, int flags, BFacets facets) { return add(name, v, flags, facets, null); }

  public Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    if (v instanceof BComponent && !((BComponent)v).isParentLegal(this))
      throw new BajaRuntimeException(v.getType() + " is not legal under " + getType());
    if (v instanceof BComplex && ((BComplex)v).parent != null)
      throw new BajaRuntimeException("Already parented: " + v);
    ensureSlots();
    Property p;
    synchronized (this)
    {
      if (name == null) name = v.getType().getTypeName();
      String unique = name;
      // A name that is already taken gets a numeric suffix here (for example "point" becomes
      // "point1"), unlike the framework, which throws a duplicate-slot exception unless the name
      // is null.
      for (int i = 1; properties.containsKey(unique) || actions.containsKey(unique); i++) unique = name + i;
      p = new Property(flags, v, facets);
      p.name = unique;
      properties.put(unique, p);
      values.put(unique, v);
      adopt(v, p);
    }
    if (v instanceof BComponent && running) ((BComponent)v).start();
    fire(new BComponentEvent(BComponentEvent.PROPERTY_ADDED, this, p, v));
    return p;
  }

  public void remove(String name) { remove(getProperty(name)); }

  public void remove(Property p)
  {
    if (p == null) return;
    if (p.isFrozen()) throw new BajaRuntimeException("Cannot remove frozen " + p);
    BValue v;
    synchronized (this)
    {
      properties.remove(p.getName());
      v = values.remove(p.getName());
    }
    if (v instanceof BComponent) ((BComponent)v).stop();
    if (v instanceof BComplex) ((BComplex)v).parent = null;
    fire(new BComponentEvent(BComponentEvent.PROPERTY_REMOVED, this, p, v));
  }

  public Object[] getChildren(Class c)
  {
    List<Object> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (c.isInstance(v)) list.add(v);
    }
    return list.toArray((Object[])java.lang.reflect.Array.newInstance(c, list.size()));
  }

  public BComponent[] getChildComponents() { return (BComponent[])getChildren(BComponent.class); }

  public BComponent getParentComponent()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BComponent)) p = p.getParent();
    return (BComponent)p;
  }

  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isNavChild() { return true; }

  void childReplaced(BValue old, BValue v)
  {
    if (old instanceof BComponent && old != v) ((BComponent)old).stop();
    if (v instanceof BComponent && running) ((BComponent)v).start();
  }

  void propertyChanged(Property p, BValue v, Context cx)
  {
    if (running) changed(p, cx);
    fire(new BComponentEvent(BComponentEvent.PROPERTY_CHANGED, this, p, v));
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }

  /** Starts this component, then its child components, then calls descendantsStarted. */
  public void start()
  {
    if (running) return;
    running = true;
    try { started(); } catch (Exception e) { log.error(getSlotPath() + " started", e); }
    for (BComponent c : getChildComponents()) c.start();
    try { descendantsStarted(); } catch (Exception e) { log.error(getSlotPath() + " descendantsStarted", e); }
  }

  /** Stops this component, then its child components. */
  public void stop()
  {
    if (!running) return;
    running = false;
    try { stopped(); } catch (Exception e) { log.error(getSlotPath() + " stopped", e); }
    for (BComponent c : getChildComponents()) c.stop();
  }

  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stopped() throws Exception {}
  public void changed(Property p, Context cx) {}

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /** Runs the public do<Name> method of the action, with the argument when it takes one. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    ensureSlots();
    String name = a.getName();
    String m = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    Method zero = null, one = null;
    for (Method x : getClass().getMethods())
    {
      if (!x.getName().equals(m)) continue;
      if (x.getParameterCount() == 0) zero = x;
      else if (x.getParameterCount() == 1 && (arg == null || x.getParameterTypes()[0].isInstance(arg))) one = x;
      else if (x.getParameterCount() == 2 && x.getParameterTypes()[1] == Context.class) one = x;
    }
    Method x = (arg == null && zero != null) || one == null ? zero : one;
    if (x == null) throw new BajaRuntimeException("No method " + m + " on " + getType());
    try
    {
      Object[] args = x.getParameterCount() == 0 ? new Object[0]
        : x.getParameterCount() == 1 ? new Object[] { arg } : new Object[] { arg, cx };
      Object r = x.invoke(this, args);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e);
    }
  }

////////////////////////////////////////////////////////////////
// Space, subscription, agents
////////////////////////////////////////////////////////////////

  public BComponentSpace getComponentSpace()
  {
    BComponent root = this;
    for (BComponent p = getParentComponent(); p != null; p = p.getParentComponent()) root = p;
    return root.space;
  }

  /** Set by the space whose root this component is. */
  public void setSpace(BComponentSpace space) { this.space = space; }

  public void lease(int depth, long timeout) {}

  public boolean isSubscribed() { return !subscribers.isEmpty(); }

  public void subscribe(Subscriber s)
  {
    boolean first;
    synchronized (subscribers) { first = subscribers.isEmpty(); if (!subscribers.contains(s)) subscribers.add(s); }
    if (first) subscribed();
  }

  public void unsubscribe(Subscriber s)
  {
    boolean last;
    synchronized (subscribers) { last = subscribers.remove(s) && subscribers.isEmpty(); }
    if (last) unsubscribed();
  }

  /** Called when the first subscriber arrives. */
  protected void subscribed() {}
  /** Called when the last subscriber leaves. */
  protected void unsubscribed() {}

  void fire(BComponentEvent e)
  {
    for (Subscriber s : subscribers) s.event(e);
  }

  public AgentList getAgents() { return getAgents(null); }
  public AgentList getAgents(Context cx) { return Sys.getRegistry().getAgents(getType()); }

  public BOrd getNavOrd() { return BOrd.make(this); }

  public void spy(SpyWriter out) throws Exception
  {
    out.startProps(getType().toString());
    for (Property p : getPropertiesArray()) out.prop(p.getName(), get(p));
    out.endProps();
  }

  private static final AtomicInteger nextHandle = new AtomicInteger();
  private static final Log log = Log.getLog("sys.component");
  private final Integer handle;
  private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
  private volatile boolean running;
  private BComponentSpace space;
}
