/*
 * Connects DDF agents to the workbench device and point managers and runs discovery. makeCommands
 * turns each device-manager agent on the network, or each point-manager agent on the device and
 * its point device extension, into a command appended after the standard ones. updateCommands and
 * each command's doInvoke hand the manager and the located network objects back to the agent that
 * owns the command. doDiscover runs learn-mode discovery, optionally through a preferences dialog.
 * The command array class is loaded once and cached in a static field.
 */
package com.tridium.ddf.ui;

import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.ui.device.BDdfDeviceManager;
import com.tridium.ddf.ui.device.BIDdfDeviceMgrAgent;
import com.tridium.ddf.ui.device.DdfDeviceManagerLexicon;
import com.tridium.ddf.ui.point.BDdfPointManager;
import com.tridium.ddf.ui.point.BIDdfPointMgrAgent;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrController.IMgrCommand;
import javax.baja.workbench.mgr.MgrController.MgrCommand;

public class DdfMgrControllerUtil
  implements IDdfFacetConst
{
  protected DdfMgrControllerUtil() {}

/*+ ------------------------------------------------------------ +*/
/*+                           Statics                            +*/
/*+ ------------------------------------------------------------ +*/

  public static CommandArtifact doDiscover(BAbstractManager mgr, Context cx)
    throws Exception
  {
    BIDdfDiscoveryHost host = DdfMgrUtil.findDiscoveryHost(mgr);
    return doDiscover(mgr, host);
  }

  protected static CommandArtifact doDiscover(BAbstractManager mgr, BIDdfDiscoveryHost host)
    throws Exception
  {
    // Learn mode is switched on first, so it stays on even when the dialog is cancelled or no job
    // is needed.
    mgr.getController().learnMode.setSelected(true);
    // The dialog works on a copy, so the host's stored preferences are left as they are.
    BDdfAutoDiscoveryPreferences prefs = (BDdfAutoDiscoveryPreferences)host.getDiscoveryPreferences().newCopy();
    // No job is started when the preferences say none is needed. With doNotAskAgain set, the copy
    // is submitted without a dialog. A cancelled dialog (null result) returns before anything is
    // submitted.
    if (prefs.getNeedsJob())
    {
      if (prefs.getDoNotAskAgain())
        ;
      else
      {
        BDdfAutoDiscoveryPreferences result = 
          (BDdfAutoDiscoveryPreferences)BWbFieldEditor.dialog(mgr, DdfDeviceManagerLexicon.discoveryParameters, prefs);
          if (result != null)
            prefs = result;
          else
            return null;
      }

      // The submitted job is attached to the manager's learn view. Every path returns null.
      mgr.getLearn().setJob(host.submitDiscoveryJob(prefs));
    }
    return null;
  }

//////////////////////////////////////////////////////////////////
// Commands
//////////////////////////////////////////////////////////////////

  /**
   * Rebuild the commands for the ddf device manager.
   */
  public static final IMgrCommand[] makeCommands(IMgrCommand[] standards,
                  BDdfDeviceManager mgr)
  {
    BDdfNetwork network = DdfMgrUtil.findDdfNetwork(mgr);
    if (mgrCommandClass == null)
      mgrCommandClass = loadClass("[Ljavax.baja.workbench.mgr.MgrController$IMgrCommand;", false);
    Array a = new Array(mgrCommandClass);
    // Only agents on the network that are BIDdfDeviceMgrAgent become commands, one for each agent
    // in list order, all placed after the standard commands.
    AgentInfo[] agents = 
      network.getAgents().filter(AgentFilter.is(BIDdfDeviceMgrAgent.TYPE)).list();

    for(int i=0; i<agents.length; i++)
    {
      BIDdfDeviceMgrAgent agent = (BIDdfDeviceMgrAgent)agents[i].getInstance();
      a.add(DdfDeviceMgrAgentCommand.make(mgr, agent));
    }
    return MgrController.append(standards, (IMgrCommand[])a.trim());
  }

  public static final IMgrCommand[] makeCommands(IMgrCommand[] standards,
                                                 BDdfPointManager mgr)
  {
    if (mgrCommandClass == null)
      mgrCommandClass = loadClass("[Ljavax.baja.workbench.mgr.MgrController$IMgrCommand;", false);
    Array a = new Array(mgrCommandClass);
    // Agents of the device are added first, then those of its point device extension, both
    // filtered to point-manager agents.
    AgentInfo[] agents = 
      DdfMgrUtil.findDdfDevice(mgr).getAgents()
                .filter(AgentFilter.is(BIDdfPointMgrAgent.TYPE)).list();

    for(int i=0; i<agents.length; i++)
    {
      BIDdfPointMgrAgent agent = (BIDdfPointMgrAgent)agents[i].getInstance();
      a.add(DdfPointMgrAgentCommand.make(mgr, agent));
    }

    agents = 
      DdfMgrUtil.findDdfPointDeviceExt(mgr).getAgents()
                  .filter(AgentFilter.is(BIDdfPointMgrAgent.TYPE)).list();

    for(int i=0; i<agents.length; i++)
    {
      BIDdfPointMgrAgent agent = (BIDdfPointMgrAgent)agents[i].getInstance();
      a.add(DdfPointMgrAgentCommand.make(mgr, agent));
    }

    return MgrController.append(standards, (IMgrCommand[])a.trim());
  }

/**
  * Update the commands in the mgr.
  */
  public static void updateCommands(BAbstractManager mgr)
  {
    // Each agent refreshes its own command, and other commands are left alone. The casts require
    // mgr to be a BDdfDeviceManager when a device command is present and a BDdfPointManager when a
    // point command is present.
    MgrController.IMgrCommand[] cmds = mgr.getController().getCommands();
    for(int i=0; i<cmds.length; i++)
    {
      if (cmds[i] instanceof DdfDeviceMgrAgentCommand)
      {
        DdfDeviceMgrAgentCommand ddfCmd = (DdfDeviceMgrAgentCommand)cmds[i];
        ddfCmd.agent.update((BDdfDeviceManager)mgr, ddfCmd);
      }
      else if (cmds[i] instanceof DdfPointMgrAgentCommand)
      {
        DdfPointMgrAgentCommand ddfCmd = (DdfPointMgrAgentCommand)cmds[i];
        ddfCmd.agent.update((BDdfPointManager)mgr, ddfCmd);
      }
    }
  }

  static Class loadClass(String name, boolean array)
  {
    try
    {
      // As in the column utility, an array descriptor with array false yields the element class,
      // here IMgrCommand.
      Class c = Class.forName(name);
      if (!array)
        return c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

/*+ ------------------------------------------------------------ +*/
/*+                      Class Members                           +*/
/*+ ------------------------------------------------------------ +*/

  static Class mgrCommandClass;

/*+ ------------------------------------------------------------ +*/
/*+                          Inner                               +*/
/*+ ------------------------------------------------------------ +*/

/**
  * DdfDeviceMgrAgentCommand class represents the user interface for a DDF 
  * device manager Agent Action.
  */
  public static class DdfDeviceMgrAgentCommand extends MgrCommand
  {

/*+ ------------------------------------------------------------ +*/
/*+                        Constructors                          +*/
/*+ ------------------------------------------------------------ +*/

    public static final DdfDeviceMgrAgentCommand make(BAbstractManager mgr, BIDdfDeviceMgrAgent iAgent)
    {
      // The label is picked in order: "??" when the agent has no UI name; the raw name when the
      // agent's module has no lexicon; lexicon.getText(name) when the lexicon lacks
      // "<name>.label"; otherwise the lexicon-driven MgrCommand constructor keyed by the name. For
      // a UI name "ping", the last case applies only when the module lexicon has "ping.label".
      String name = iAgent.getUiName();
      if (name == null)
        return new DdfDeviceMgrAgentCommand(mgr, iAgent, "??");

      Lexicon lexicon = Sys.loadModule(iAgent.getType().getTypeSpec().getModuleName()).getLexicon();

      if (lexicon == null)
        return new DdfDeviceMgrAgentCommand(mgr, iAgent, name);

      String key = name + ".label";

      if (lexicon.get(key) == null)
        return new DdfDeviceMgrAgentCommand(mgr, iAgent, lexicon.getText(name));

      return new DdfDeviceMgrAgentCommand(mgr, lexicon, iAgent);
    }

    DdfDeviceMgrAgentCommand(BAbstractManager mgr, BIDdfDeviceMgrAgent iAgent, String label)
    {
      super(mgr, label);
      agent = iAgent;
      // The command copies its flags from the agent.
      setFlags(agent.getFlags());
    }

    DdfDeviceMgrAgentCommand(BAbstractManager mgr, Lexicon lexicon, BIDdfDeviceMgrAgent iAgent)
    {
      super(mgr, lexicon, iAgent.getUiName());
      agent = iAgent;
      setFlags(agent.getFlags());
    }

/*+ ------------------------------------------------------------ +*/
/*+                          Methods                             +*/
/*+ ------------------------------------------------------------ +*/

    public CommandArtifact doInvoke() throws Exception
    {
      // The owner must be a BDdfDeviceManager. After the agent runs with the manager and network,
      // the controller's commands are refreshed, and then the agent's artifact is returned.
      BDdfDeviceManager ddfMgr = (BDdfDeviceManager)getOwner();
      CommandArtifact result = agent.doInvoke(ddfMgr, DdfMgrUtil.findDdfNetwork(ddfMgr));
      ddfMgr.getController().updateCommands();
      return result;
    }

    public BIDdfDeviceMgrAgent getAgent()
    {
      return agent;
    }

/*+ ------------------------------------------------------------ +*/
/*+                        Attributes                            +*/
/*+ ------------------------------------------------------------ +*/

    BIDdfDeviceMgrAgent agent;
  }

/**
  * DdfPointMgrAgentCommand class represents the user interface for a DDF 
  * point manager Agent Action.
  */
  public static class DdfPointMgrAgentCommand extends MgrCommand
  {

/*+ ------------------------------------------------------------ +*/
/*+                        Constructors                          +*/
/*+ ------------------------------------------------------------ +*/

    public static final DdfPointMgrAgentCommand make(BAbstractManager mgr, BIDdfPointMgrAgent iAgent)
    {
      // Same label rules as the device command.
      String name = iAgent.getUiName();
      if (name == null)
        return new DdfPointMgrAgentCommand(mgr, iAgent, "??");

      Lexicon lexicon = Sys.loadModule(iAgent.getType().getTypeSpec().getModuleName()).getLexicon();

      if (lexicon == null)
        return new DdfPointMgrAgentCommand(mgr, iAgent, name);

      String key = name + ".label";

      if (lexicon.get(key) == null)
        return new DdfPointMgrAgentCommand(mgr, iAgent, lexicon.getText(name));

      return new DdfPointMgrAgentCommand(mgr, lexicon, iAgent);
    }

    DdfPointMgrAgentCommand(BAbstractManager mgr, BIDdfPointMgrAgent iAgent, String label)
    {
      super(mgr, label);
      agent = iAgent;
      setFlags(agent.getFlags());
    }

    DdfPointMgrAgentCommand(BAbstractManager mgr, Lexicon lexicon, BIDdfPointMgrAgent iAgent)
    {
      super(mgr, lexicon, iAgent.getUiName());
      agent = iAgent;
      setFlags(agent.getFlags());
    }

/*+ ------------------------------------------------------------ +*/
/*+                          Methods                             +*/
/*+ ------------------------------------------------------------ +*/

    public CommandArtifact doInvoke() throws Exception
    {
      // Besides the network, the agent also receives the device and its point device extension
      // found from the manager; commands are refreshed afterwards.
      BDdfPointManager ddfPtMgr = (BDdfPointManager)getOwner();
      CommandArtifact result = agent.doInvoke(ddfPtMgr, 
                                              DdfMgrUtil.findDdfNetwork(ddfPtMgr),
                                              DdfMgrUtil.findDdfDevice(ddfPtMgr),
                                              DdfMgrUtil.findDdfPointDeviceExt(ddfPtMgr));
      ddfPtMgr.getController().updateCommands();
      return result;
    }

/*+ ------------------------------------------------------------ +*/
/*+                        Attributes                            +*/
/*+ ------------------------------------------------------------ +*/

    BIDdfPointMgrAgent agent;
  }
}
