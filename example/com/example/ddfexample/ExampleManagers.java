/*
 * Uses the device and point manager views without a workbench. The device manager is opened on the
 * network, its columns, new types and commands are recorded, and a discovery is invoked and waited
 * for. The row containing "fan" is then added from the learn rows. A second discovery over
 * addresses 10..12 finds no simulated device. The manager is then closed and reopened to check
 * that the new view shows the same job. The point manager repeats the view and discovery on dev1's
 * points. The device manager and point manager summaries are printed last, after the discovery
 * results.
 */
package com.example.ddfexample;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.ui.device.BDdfDeviceManager;
import com.tridium.ddf.ui.point.BDdfPointManager;

import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.point.PointController;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;

/**
 * The host's part in discovery and the manager views: opens the device and point managers headless, as a workbench
 * would, discovers, adds from the learn rows and reopens.
 */
public class ExampleManagers
{
  static void run(ExampleStation s) throws Exception
  {
    BDdfDeviceManager dm = new BDdfDeviceManager();
    dm.loadValue(s.network);
    String view = "columns " + columns(dm.getModel().getColumns()) + ", new types " + list(dm.getModel().getNewTypes())
      + ", commands " + list(dm.getController().getCommands()) + ", split bar=" + (dm.getController().makeActionBar() instanceof BEdgePane);

    ((DeviceController)dm.getController()).discover.doInvoke();
    MgrLearn learn = dm.getLearn();
    // joinJob waits up to 30 s for the discovery job before the learn rows are read.
    learn.joinJob(30000);
    String rows = learnRows(learn);
    Object fan = find(learn, "fan");
    // The row is added as the first type that toTypes offers for it; if no row contains "fan",
    // find returns null.
    BComponent added = learn.add(fan, learn.toTypes(fan)[0]);
    ExampleMain.print("discover devices", "Discover addresses 1..5", "learn rows " + rows + "; added " + added.getName() + " with id '"
      + ((com.tridium.ddf.BDdfDevice)added).getDeviceId() + "'");

    s.network.setDiscoveryPreferences(new BExampleDiscoveryPreferences(new BExampleDiscoverParams(10), new BExampleDiscoverParams(12)));
    ((DeviceController)dm.getController()).discover.doInvoke();
    dm.getLearn().joinJob(30000);
    // The job is kept so that its state and last log message can be read, and so it can be
    // compared with the reopened manager's job.
    BJob empty = dm.getLearn().getJob();
    dm.close();
    BDdfDeviceManager reopened = new BDdfDeviceManager();
    reopened.loadValue(s.network);
    String deviceManagerView = (view + "; Discover 10..12: " + empty.getJobState() + " '"
      + empty.log().getLastMessage() + "'; reopened keeps the job: " + (reopened.getLearn().getJob() == empty));

    BDdfPointManager pm = new BDdfPointManager();
    pm.loadValue(s.dev1.get("points"));
    // toTypes(null) asks for the point types offered without a selected row.
    String pview = "columns " + columns(pm.getModel().getColumns()) + ", point types " + list(pm.getLearn().toTypes(null))
      + ", commands " + list(pm.getController().getCommands());
    ((PointController)pm.getController()).discover.doInvoke();
    pm.getLearn().joinJob(30000);
    ExampleMain.print("discover points", "Discover the points of dev1", "learn rows " + learnRows(pm.getLearn()));
    ExampleMain.print("device manager", "open BDdfDeviceManager on the network", deviceManagerView);
    ExampleMain.print("point manager", "open BDdfPointManager on dev1's points", pview);
  }

  static Object find(MgrLearn learn, String text)
  {
    // Returns the first learn root whose text contains the given string, or null if none does.
    for (Object row : learn.getRoots()) if (row.toString().contains(text)) return row;
    return null;
  }

  static String learnRows(MgrLearn learn)
  {
    List<String> out = new ArrayList<>();
    for (Object row : learn.getRoots())
    {
      BComponent existing = learn.getExisting(row);
      // A row with a matching component already in the station is marked with that component's
      // name, otherwise as new.
      out.add(row + (existing == null ? " (new)" : " (existing " + existing.getName() + ")"));
    }
    return out.toString();
  }

  static String columns(MgrColumn[] cols)
  {
    List<String> out = new ArrayList<>();
    for (MgrColumn c : cols) out.add(c.getDisplayName());
    return out.toString();
  }

  static String list(Object[] items)
  {
    List<String> out = new ArrayList<>();
    // Commands are shown by their labels; any other item uses String.valueOf, which prints a null
    // item as "null".
    for (Object o : items) out.add(o instanceof MgrController.MgrCommand ? ((MgrController.MgrCommand)o).getLabel() : String.valueOf(o));
    return out.toString();
  }
}
