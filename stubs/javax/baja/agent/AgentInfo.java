// Stand-in for the host automation framework (not its real code): an agent type that serves a component.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;

public class AgentInfo
{
  public AgentInfo(TypeInfo agentType) { this.agentType = agentType; }

  public TypeInfo getAgentType() { return agentType; }
  public BObject getInstance() { return agentType.getInstance(); }
  public String toString() { return agentType.toString(); }

  private final TypeInfo agentType;
}
