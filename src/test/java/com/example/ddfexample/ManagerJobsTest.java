/*
 * Opens the device and point managers headless on the example station, invokes their discover
 * commands and joins the learn jobs for up to 30 s. It then checks the learn rows, the added
 * components, columns, new types, command lists and action bars. It also checks that a device
 * learn job survives closing and reopening the manager. Each agent is registered only around a
 * load and unregistered in finally, so the registry is left as it was for other tests.
 */
package com.example.ddfexample;

import static com.example.ddfexample.ExampleManagers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.discover.auto.DdfAutoDiscoveryLexicon;
import com.tridium.ddf.ui.device.BDdfDeviceManager;
import com.tridium.ddf.ui.point.BDdfPointManager;

import javax.baja.control.BBooleanWritable;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.point.PointController;
import javax.baja.job.BJob;
import javax.baja.sys.*;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.*;

import org.junit.jupiter.api.Test;

/**
 * Discovery and the device and point manager views, opened headless as
 * ExampleManagers opens them.
 */
class ManagerJobsTest extends StationTest
{
  @Test
  void deviceDiscovery() throws Exception
  {
    // No retries and a 300 ms timeout, so address 4, where no device answers, fails quickly.
    s.networkCommunicator().getTransmitter().setMaxRetryCount(0);
    shortTimeout(s.networkCommunicator());
    BDdfDeviceManager dm = discoverDevices(1, 4);
    MgrLearn learn = dm.getLearn();
    assertTrue(dm.getController().learnMode.isSelected());
    // Rows already under the network name their matching component; address 3 gives a new fan.
    assertEquals("[boiler @1 (existing dev1), chiller @2 (existing dev2), fan @3 (new)]", learnRows(learn));
    Object fan = find(learn, "fan");
    // The first learn type of the fan row creates a device under the network, with address 3 taken
    // from the discovery row.
    BComponent added = learn.add(fan, learn.toTypes(fan)[0]);
    assertSame(s.network, added.getParent());
    assertEquals(3, ((BExampleDeviceId)((BExampleDevice)added).getDeviceId()).getAddress());

    // Scanning only address 10 finds nothing, so the job ends failed and its last log message is
    // the no-devices-found text.
    BJob job = discoverDevices(10, 10).getLearn().getJob();
    assertEquals("failed", job.getJobState());
    assertEquals(DdfAutoDiscoveryLexicon.noDevicesFound, job.log().getLastMessage());
  }

  @Test
  void pointDiscovery() throws Exception
  {
    // Removing pump makes it appear as new, while temp and setpoint match existing proxies.
    s.dev1.getPoints().remove("pump");
    BDdfPointManager pm = new BDdfPointManager();
    pm.loadValue(s.dev1.getPoints());
    ((PointController)pm.getController()).discover.doInvoke();
    MgrLearn learn = pm.getLearn();
    assertTrue(learn.joinJob(30000));
    assertEquals("[temp (numeric) (existing temp), setpoint (numeric) (existing setpoint), pump (boolean) (new)]", learnRows(learn));
    Object pump = find(learn, "pump");
    BBooleanWritable added = (BBooleanWritable)learn.add(pump, learn.toTypes(pump)[0]);
    // The added writable's proxy holds a point id naming the discovered register.
    assertEquals("pump", ext(added).getExamplePointId().getRegister());
  }

  @Test
  void deviceManagerView() throws Exception
  {
    s.networkCommunicator().getTransmitter().setMaxRetryCount(0);
    BDdfDeviceManager dm = discoverDevices(1, 3);
    assertEquals("[Path, Name, Type, Exts, Ping Parameters, Address]", columns(dm.getModel().getColumns()));
    assertEquals("[ddfexample:ExampleDevice]", list(dm.getModel().getNewTypes()));
    assertEquals("[Device Name, Address]", columns(dm.getLearn().getColumns()));
    assertEquals("[ddfexample:ExampleDevice]", list(dm.getLearn().toTypes(new BExampleDeviceLeaf())));
    assertTrue(s.dev1Communicator().isSubscribed(), "device communicators registered for events");

    assertEquals("[New, Learn Mode, Discover, Ping All]", list(dm.getController().getCommands()));
    // With only the default agents, the action bar is not an edge pane.
    assertFalse(dm.getController().makeActionBar() instanceof BEdgePane);
    // Index 3 is Ping All; it leaves the absent device unhealthy.
    dm.getController().getCommands()[3].doInvoke();
    assertFalse(s.absent.getHealth().isOk());

    // A new manager on the same network gets the very same job object after close, through
    // DdfDeviceState's save and restore.
    BJob job = dm.getLearn().getJob();
    dm.close();
    BDdfDeviceManager reopened = new BDdfDeviceManager();
    reopened.loadValue(s.network);
    assertSame(job, reopened.getLearn().getJob());

    // with a second device manager agent the agent commands get a bar of their own
    Sys.getRegistry().registerAgent(BExampleDeviceMgrAgent.TYPE.getTypeInfo(), BDdfNetwork.TYPE.getTypeInfo());
    try
    {
      reopened.loadValue(s.network);
      assertTrue(reopened.getController().makeActionBar() instanceof BEdgePane);
    }
    finally
    {
      Sys.getRegistry().unregisterAgent(BExampleDeviceMgrAgent.TYPE.getTypeInfo(), BDdfNetwork.TYPE.getTypeInfo());
    }
  }

  @Test
  void pointManagerView() throws Exception
  {
    // The agent is registered only for loadValue; the commands built during that load keep its
    // second Ping Device after it is unregistered.
    Sys.getRegistry().registerAgent(BExamplePointMgrAgent.TYPE.getTypeInfo(), BExamplePointDeviceExt.TYPE.getTypeInfo());
    BDdfPointManager pm = new BDdfPointManager();
    try
    {
      pm.loadValue(s.dev1.getPoints());
    }
    finally
    {
      Sys.getRegistry().unregisterAgent(BExamplePointMgrAgent.TYPE.getTypeInfo(), BExamplePointDeviceExt.TYPE.getTypeInfo());
    }
    assertEquals("[Path, Name, Type, Facets, out, Write Parameters, Register]", columns(pm.getModel().getColumns()));
    assertEquals("[Kind, Register]", columns(pm.getLearn().getColumns()));
    // toTypes(null) lists eight types: a point and a writable each for numeric, boolean, string
    // and enum.
    assertEquals("[baja:NumericPoint, baja:NumericWritable, baja:BooleanPoint, baja:BooleanWritable, baja:StringPoint, "
      + "baja:StringWritable, baja:EnumPoint, baja:EnumWritable]", list(pm.getLearn().toTypes(null)));
    // the agent of the device, then the one of its point device extension
    assertEquals("[New, Learn Mode, Discover, Ping Device, Ping Device]", list(pm.getController().getCommands()));
    // Invoking the first Ping Device sends exactly one request to sim1.
    pm.getController().getCommands()[3].doInvoke();
    assertEquals(1, s.sim1.getRequestCount());
  }

  /**
   * Sets discovery preferences that scan addresses from..to, opens a device manager on the
   * network, invokes discover and fails if the learn job does not finish within 30 s.
   */
  BDdfDeviceManager discoverDevices(int from, int to) throws Exception
  {
    s.network.setDiscoveryPreferences(new BExampleDiscoveryPreferences(new BExampleDiscoverParams(from), new BExampleDiscoverParams(to)));
    BDdfDeviceManager dm = new BDdfDeviceManager();
    dm.loadValue(s.network);
    ((DeviceController)dm.getController()).discover.doInvoke();
    assertTrue(dm.getLearn().joinJob(30000));
    return dm;
  }

  @Test
  void managersOfADriverWithoutDiscoveryOpenWithoutLearn() throws Exception
  {
    // With the generic auto-discovery preferences, both managers open with no learn pane but keep
    // their model and the same commands.
    s.network.setDiscoveryPreferences(new BDdfAutoDiscoveryPreferences());
    BDdfDeviceManager dm = new BDdfDeviceManager();
    dm.loadValue(s.network);
    assertNull(dm.getLearn());
    assertEquals("[Path, Name, Type, Exts, Ping Parameters, Address]", columns(dm.getModel().getColumns()));
    assertEquals("[ddfexample:ExampleDevice]", list(dm.getModel().getNewTypes()));
    assertEquals("[New, Learn Mode, Discover, Ping All]", list(dm.getController().getCommands()));

    s.dev1.getPoints().setDiscoveryPreferences(new BDdfAutoDiscoveryPreferences());
    BDdfPointManager pm = new BDdfPointManager();
    pm.loadValue(s.dev1.getPoints());
    assertNull(pm.getLearn());
    assertEquals("[New, Learn Mode, Discover, Ping Device]", list(pm.getController().getCommands()));
  }
}
