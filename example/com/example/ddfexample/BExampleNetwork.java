package com.example.ddfexample;

import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfNullTransactionMgr;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The example bus: its communicator serves discovery and the devices that hold none of their own.
 */
public class BExampleNetwork
  extends BDdfNetwork
{
  public static final Type TYPE = Sys.loadType(BExampleNetwork.class);
  public Type getType() { return TYPE; }

  public BExampleNetwork()
  {
    set(communicator, makeCommunicator(new BExampleCommunicator()), null);
    setDiscoveryPreferences(new BExampleDiscoveryPreferences(new BExampleDiscoverParams(1), new BExampleDiscoverParams(5)));
  }

  public Type getDeviceType() { return BExampleDevice.TYPE; }

  /** Gives the communicator the example's transmitter, receiver, unsolicited manager and a working transaction manager. */
  public static BDdfCommunicator makeCommunicator(BDdfCommunicator c)
  {
    c.setTransmitter(new BExampleTransmitter());
    c.setReceiver(new BExampleReceiver());
    c.setUnsolicitedMgr(new BExampleUnsolicitedMgr());
    if (c.getTransactionManager() instanceof BDdfNullTransactionMgr) c.setTransactionManager(new BDdfTransactionMgr());
    return c;
  }
}
