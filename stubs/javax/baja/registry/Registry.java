// Stand-in for the host automation framework (not its real code): registry of defs, concrete types and agents.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class Registry
{
  public synchronized String getDef(String key, String def) { String v = defs.get(key); return v == null ? def : v; }

  /** The loaded concrete types that are the given type or extend it. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (Type t : Sys.getLoadedTypes())
      if (!t.isAbstract() && t.is(base.getType())) list.add(t.getTypeInfo());
    return list.toArray(new TypeInfo[0]);
  }

  /** Declares that agents of agentType serve components of onType (the host reads this from module files). */
  public synchronized void registerAgent(TypeInfo agentType, TypeInfo onType)
  {
    agents.add(new TypeInfo[] { agentType, onType });
  }

  /** Takes back the last registerAgent of the same two types. */
  public synchronized void unregisterAgent(TypeInfo agentType, TypeInfo onType)
  {
    for (int i = agents.size() - 1; i >= 0; i--)
      if (agents.get(i)[0].getType() == agentType.getType() && agents.get(i)[1].getType() == onType.getType())
      {
        agents.remove(i);
        return;
      }
  }

  public synchronized AgentList getAgents(Type on)
  {
    List<AgentInfo> list = new ArrayList<>();
    for (TypeInfo[] a : agents)
      if (on.is(a[1].getType())) list.add(new AgentInfo(a[0]));
    return new AgentList(list.toArray(new AgentInfo[0]));
  }

  private final Map<String, String> defs = new HashMap<>();
  private final List<TypeInfo[]> agents = new ArrayList<>();
}
