// Stand-in for the host automation framework (not its real code): the agents of a component.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentList
{
  public AgentList(AgentInfo[] agents) { this.agents = agents; }

  public AgentList filter(AgentFilter filter)
  {
    List<AgentInfo> list = new ArrayList<>();
    for (AgentInfo a : agents) if (filter.include(a)) list.add(a);
    return new AgentList(list.toArray(new AgentInfo[0]));
  }

  public AgentInfo[] list() { return agents.clone(); }

  private final AgentInfo[] agents;
}
