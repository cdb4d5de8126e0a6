// Stand-in for the host automation framework (not its real code): selects agents by type.
package javax.baja.agent;

import javax.baja.sys.Type;

public abstract class AgentFilter
{
  public static AgentFilter is(final Type type)
  {
    return new AgentFilter()
    {
      public boolean include(AgentInfo info) { return info.getAgentType().getType().is(type); }
    };
  }

  public abstract boolean include(AgentInfo info);
}
