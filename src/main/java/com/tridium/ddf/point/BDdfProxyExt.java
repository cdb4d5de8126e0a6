/*
 * Connects a control point to a DDF device: it polls the point's value, and it writes the value or
 * sends an auto command. Each point is grouped for polling by a shared code. The code is the first
 * representative read-parameter object in a static per-device table whose groupWith accepts the
 * point's read parameters. If none matches, a new copy is added to the table. started() registers
 * with BDdfPollGroup, stopped() unsubscribes and unregisters, and changed() moves the point to a
 * new group when its new read parameters no longer group with the old code. Writes and autos are
 * queued on the network's background processor and carried out through DdfWriteRequestUtil.
 * Requests are built with copies of the device id and parameters, plus the communicator's timeout
 * and retry settings.
 */
package com.tridium.ddf.point;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfPingRequest;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfPingable;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.req.util.DdfWriteRequestUtil;
import com.tridium.ddf.discover.BDdfDiscoveryGroup;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfAutoParams;
import com.tridium.ddf.identify.BIDdfReadParams;
import com.tridium.ddf.identify.BIDdfWriteParams;
import com.tridium.ddf.poll.BDdfPollGroup;
import com.tridium.ddf.poll.BIDdfPollable;

import java.util.Hashtable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Implementation of the ProxyExt used for downstream DDF devices.
 *
 */
public abstract class BDdfProxyExt extends BProxyExt implements BIDdfPollable, BIDdfWritable, IDdfFacetConst  
{    
    /*+ <AUTO BDdfProxyExt> */
    /*- BEGIN AUTO GENERATED CODE -*/
    //
    // Property "readParameters"
    //

    /**
     * Slot for the <code>readParameters</code> property.
     * @see #getReadParameters
     * @see #setReadParameters
     */
    public static final Property readParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);

    /**
     * Get the <code>readParameters</code> property.
     * @see #readParameters
     */
    public BDdfIdParams getReadParameters() { return (BDdfIdParams)get(readParameters); }

    /**
     * Set the <code>readParameters</code> property.
     * @see #readParameters
     */
    public void setReadParameters(BDdfIdParams v) { set(readParameters, v, null); }

    //
    // Property "writeParameters"
    //

    /**
     * Slot for the <code>writeParameters</code> property.
     * @see #getWriteParameters
     * @see #setWriteParameters
     */
    public static final Property writeParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);

    /**
     * Get the <code>writeParameters</code> property.
     * @see #writeParameters
     */
    public BDdfIdParams getWriteParameters() { return (BDdfIdParams)get(writeParameters); }

    /**
     * Set the <code>writeParameters</code> property.
     * @see #writeParameters
     */
    public void setWriteParameters(BDdfIdParams v) { set(writeParameters, v, null); }

    //
    // Property "pointId"
    //

    /**
     * Slot for the <code>pointId</code> property.
     * @see #getPointId
     * @see #setPointId
     */
    public static final Property pointId = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);

    /**
     * Get the <code>pointId</code> property.
     * @see #pointId
     */
    public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }

    /**
     * Set the <code>pointId</code> property.
     * @see #pointId
     */
    public void setPointId(BDdfIdParams v) { set(pointId, v, null); }

    //
    // Type
    //

    /**
     * Get the static Type instance for this class.
     */
    public Type getType() { return TYPE; }
    /**
     * Cached class used by the static initializer below, so the lookup by name runs only while it
     * is still null.
     */
    static Class typeClass;
    /**
     * With asArray false, this returns the component type of the loaded array class, which is the
     * named class itself. A missing class is turned into NoClassDefFoundError, so type loading
     * fails as a linkage error rather than a checked exception.
     */
    static Class classForName(String s, boolean asArray)
    {
      try
      {
        Class c = Class.forName(s);
        if (asArray) return c;
        return c.getComponentType();
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    static
    {
      Class c = typeClass;
      // The name is the JVM descriptor for an array of this class, so the false flag yields
      // BDdfProxyExt's own Class object.
      if (c==null) typeClass = c = classForName("[Lcom.tridium.ddf.point.BDdfProxyExt;", false);
      // Registers the class with the framework's type system. TYPE is final and is assigned only
      // here, so getType() depends on this block having run.
      TYPE = Sys.loadType(c);
    }

    /**
     * Assigned once in the static initializer above and returned by getType().
     */
    public static final Type TYPE;
    /*- END AUTO GENERATED CODE -*/
    /*- </AUTO> END AUTO GENERATED CODE -*/


    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////////////

    public BDdfProxyExt()
    {
        // Starts each instance unsubscribed and outside any poll group, which is the state that
        // registerToPollGroup and changed() expect.
        initState();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////////////////////////

    public boolean isParentLegal(BComponent p)
    {
        boolean legal = false;
        // Only a control point or a discovery group may hold this extension; any other parent,
        // including null, is rejected.
        if (p instanceof BControlPoint || p instanceof BDdfDiscoveryGroup)
        {
            legal = true;
        }
        
        return legal;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // BIComponent
    //////////////////////////////////////////////////////////////////////////

    public final void started()
        throws Exception
    {    	
        // The parent start runs first, so isRunning() and the device lookups are valid before any
        // poll-group registration.
        super.started();
        
        // A read-parameter object that does not implement BIDdfReadParams leaves the point outside
        // every poll group, and registeredPollGroupCode stays null.
        if(getReadParameters() instanceof BIDdfReadParams)
        {
            registerToPollGroup();
        }
        
        // Subclass hook, reached only after registration has been attempted.
        proxyExtStarted();
    }
    
    public final void stopped()
    	throws Exception
    {
        // The subscription is dropped before leaving the poll group, and isReadSubscribed is
        // cleared for non-base parameter types.
        readUnsubscribed(null);
        unregisterFromPollGroup();
        BDdfPollGroup.unregister(this);
        super.stopped();

        // Subclass hook, run after the parent has stopped.
        proxyExtStopped();
    }
    
    public final void changed(Property property, Context context)
    {
        // Only a change to readParameters can move the point between poll groups; writeParameters
        // and pointId edits skip straight to the parent handler.
        if (property.equals(readParameters))
        {
            // When stopped, nothing is regrouped here, because started() computes the group from
            // the current parameters.
            if (isRunning())
            {
            	// synch against the poll thread
            	synchronized(this)
            	{
                    // if the grouping param changes, or the point has no poll group yet, then we need
                    // to move in the poll groups
                    if(registeredPollGroupCode == null || !((BIDdfReadParams)registeredPollGroupCode).groupWith((BIDdfReadParams)getReadParameters()))
                    {
            	    	// The flag is captured before unsubscribing, since readUnsubscribed clears
            	    	// it. The group changes only when there is no code yet, or when the old
            	    	// representative's groupWith rejects the new parameters. If it still
            	    	// accepts them, the point stays in the same group untouched.
            	    	boolean wasSubscribed = isReadSubscribed;
            	    	
            	    	// suspend subscriptions for this point from registered poll groups
            	    	if(wasSubscribed)
            	    	{
                            try
                            {
                                // Each step has its own try block, so a failure is logged and the
                                // remaining steps still run instead of leaving the point
                                // half-moved.
                                readUnsubscribed(context);
                            }
                            catch(Exception e)
                            {
                            	getDdfCommunicator().getLog().error(DdfPointLexicon.errorChangingReadRequestId(this), e);
                            }
            	    	}
            	    	
            	    	// change the registered poll groups
                        try
                        {
                		    // Clears the old code and prunes it from the device table when no
                		    // point still holds equivalent read parameters. It must run before
                		    // registerToPollGroup overwrites registeredPollGroupCode.
                		    unregisterFromPollGroup();
                        }
        	            catch(Exception e)
		                {
		               		getDdfCommunicator().getLog().error(DdfPointLexicon.errorChangingReadRequestId(this), e);
		                }
                        
                        try
                        {
                	        // Looks up or creates the code for the new parameters and registers
                	        // under it.
                	        registerToPollGroup();
                        }
            	        catch(Exception e)
                        {
                     		getDdfCommunicator().getLog().error(DdfPointLexicon.errorChangingReadRequestId(this), e);
                        }
            	        
            	        // re-subscribe.
            	        if (wasSubscribed)
            	        {
            	            try
            	            {
            	                // Restores the subscription only if one existed before the move,
            	                // so an unsubscribed point is not started polling by an edit.
            	                readSubscribed(context);
            	            }
            	            catch (Exception e)
            	            {
                    	        getDdfCommunicator().getLog().error(DdfPointLexicon.errorChangingReadRequestId(this), e);
            	            }
            	        }
                    }            	            		
            	}
            }            
        }
        
        // The parent sees the change only after regrouping, and the subclass hook runs last.
        super.changed(property, context);
        
        proxyExtChanged(property, context);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * Logs the failed write (if logWriteFail() allows it) before passing it on.
     */
    public void writeFail(String error)
    {
        if (logWriteFail())
        {
            // The message joins the slot path, the parent point's current out status value, the
            // word "to", the value being written and the error text.
            getDdfCommunicator().getLog().error(getSlotPath().toDisplayString() + ' ' + getParentPoint().getOutStatusValue() + " to " + getWriteValue() + ' ' + error);
        }
        
        // The parent handling runs whether or not the failure was logged.
        super.writeFail(error);
    }

    /**
     * Execute a write or auto of the point data.
     * The write is implemented in the background.
     */
    public boolean write(Context cx)
        throws Exception
    {    	
    	// We can only perform writes if the point is able to perform them
    	if (getMode() != BReadWriteMode.readonly)
    	{
            // Assumes the point sits under a BDdfNetwork, whose background processor carries out
            // the work.
            BDdfNetwork network = (BDdfNetwork)getNetwork();
            // Declared final so the anonymous Runnable below can capture the value as it was when
            // write was called.
            final BStatusValue out = getWriteValue();

            // if the output is null, then we must perform the point's auto operation
            if (out.getStatus().isNull())
            {
                // A null status in the write value selects the auto command instead of a write, so
                // the device is asked to drop the override rather than receive a value.
                if (getDdfDevice().getDdfCommunicator().getLog().isTraceOn())
                {
                    getDdfDevice().getDdfCommunicator().getLog().trace(DdfPointLexicon.auto + '<' + this + ">:" + out);
                }

            	// Queue the auto on the network's background processor.
                try
                {
                   // Only the queueing happens here. doAuto runs later on the background thread,
                   // so the catch below covers failure to enqueue, not failure of the auto itself.
                   network.getBackgroundProcessor().processInBackground(new Runnable()
                   {
                       public final void run()
                       {
                           doAuto();                                
                       }
                   });
                }
                catch (Exception e) 
                {
                    // A failure to enqueue is reported to the framework through writeFail, and
                    // also logged with its stack trace.
                    writeFail(DdfPointLexicon.postAutoFail + ':' + e);
                    getDdfDevice().getDdfCommunicator().getLog().error(getSlotPath().toString() + ':' + DdfPointLexicon.postAutoFail, e);
                }
            }
            else // we have an output value to write, perform the write
            {
                if (getDdfDevice().getDdfCommunicator().getLog().isTraceOn())
                {
                    getDdfDevice().getDdfCommunicator().getLog().trace(DdfPointLexicon.write + '<' + this + ">:" + out);
                }

            	// Queue the write on the network's background processor.
            	try
            	{
                    // The Runnable writes the captured out value, even if the point's write value
                    // changes before the background task runs.
                    network.getBackgroundProcessor().processInBackground(new Runnable()
                    {
                        public final void run()
                        {
                            doWrite(out);                                
                        }
                    });
            	}
            	catch (Exception e) 
            	{
            		writeFail(DdfPointLexicon.postWriteFail + ':' + e);
            		getDdfDevice().getDdfCommunicator().getLog().error(getSlotPath().toString() + ':' + DdfPointLexicon.postWriteFail, e);
            	}
            }
    	}
        // False is returned on every normal path, including read-only mode, because completion or
        // failure is reported later from the background task.
        return false;
    }   
    
    /**
     * Whether writeFail should log the failure. Subclasses may override to suppress it.
     */
    protected boolean logWriteFail()
    {
        // Default is to log every write failure; an override returning false silences only the log
        // line, not the parent writeFail.
        return true;
    }
    
    public synchronized void readSubscribed(Context c) throws Exception
    {
    	// The exact type is compared, so the base BDdfIdParams never subscribes while any subclass
    	// does. The flag set here is what changed() reads to decide on resubscribing.
    	if (getReadParameters().getType()!=BDdfIdParams.TYPE)
    	{
            BDdfPollGroup.readSubscribed(this, c);
            isReadSubscribed = true;
    	}
    }

    public synchronized void readUnsubscribed(Context c) throws Exception
    {
        // Mirrors readSubscribed: with base-type parameters, nothing is unsubscribed and the flag
        // is left unchanged.
        if (getReadParameters().getType() != BDdfIdParams.TYPE)
        {
            BDdfPollGroup.readUnsubscribed(this, c);
            isReadSubscribed = false;
        }
    }    
    
    public BReadWriteMode getMode()
    {
        // Writability comes only from the parent point, so a writable point is treated as
        // read/write whatever its write parameters support.
        return getParentPoint().isWritablePoint() ? BReadWriteMode.readWrite : BReadWriteMode.readonly;
    }

    public BFacets getFacets()
    {
        // The extension reports the same facets as its point.
        return getPointFacets();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // BIDdfPollable
    //////////////////////////////////////////////////////////////////////////
    
    public Type getReadRequestType()
    {
        // Assumes the read parameters implement BIDdfReadParams; registration in started() is
        // guarded by the same check.
        return ((BIDdfReadParams)getReadParameters()).getReadRequestType();
    }

    public synchronized Object getPollGroupCode()
    {
        // Null until registerToPollGroup runs, and again after unregisterFromPollGroup. It is
        // synchronized on the same lock that guards those updates.
        return registeredPollGroupCode;
    }
    
    public BIDdfCommunicator getDdfCommunicator()
    {
        // Resolves through the device on each call, so it needs the extension to be under a
        // BDdfDevice.
        return getDdfDevice().getDdfCommunicator();
    }
    
    public BIDdfReadRequest makePollRequest()
    {
        // A fresh request is created from the parameters' request type. It gets the receiver's
        // response timeout, the transmitter's maximum retry count, and copies of the device id and
        // read parameters, so later edits to the point do not alter a queued request. Ping-capable
        // requests also name the device as their ping source.
        BIDdfReadRequest request = (BIDdfReadRequest)getReadRequestType().getInstance();
        request.setResponseTimeout(getDdfCommunicator().getDdfReceiver().getResponseTimeout());
        request.setRemainingRetryCount(getDdfCommunicator().getDdfTransmitter().getMaxRetryCount());
        request.setDeviceId((BDdfIdParams)getDdfDevice().getDeviceId().newCopy());
        request.setReadParameters((BDdfIdParams)getReadParameters().newCopy());
        
        // if the read request is pingable, set the device as its pingable source
        if(request instanceof BIDdfPingRequest)
        {
            ((BIDdfPingRequest)request).setPingableSource(new IDdfPingable[] { getDdfDevice() });
        }
        
        return request;
    }
        
    ///////////////////////////////////////////////////////////////////////////
    // BIDdfWritable
    //////////////////////////////////////////////////////////////////////////
    
    public Type getWriteRequestType()
    {
        // Null when the write parameters do not implement BIDdfWriteParams; makeWriteRequest then
        // returns null.
        if(getWriteParameters() instanceof BIDdfWriteParams)
        {
            return ((BIDdfWriteParams)getWriteParameters()).getWriteRequestType();
        }
    	return null;
    }
    
    public BIDdfWriteRequest makeAutoRequest()
    {
    	// Built like a write, but from the auto request type; null when the write parameters do
    	// not support auto.
    	return makeWriteRequest(true);
    }
    
    public BIDdfWriteRequest makeWriteRequest()
    {
    	// Null when no write request type is available.
    	return makeWriteRequest(false);
    }
    
    public BDdfDevice getDdfDevice()
    {
        // Casts the framework's device lookup, so a non-DDF device here raises ClassCastException.
        return (BDdfDevice)getDevice();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Abstract post implementation
    //////////////////////////////////////////////////////////////////////////
    
    /**
    * Called at the end of started().
    */
    protected void proxyExtStarted()
    {
    }

    /**
    * Called at the end of stopped().
    */
    protected void proxyExtStopped()
    {
    }

    /**
     * Subclass hook called on every property change, after the parent handler.
     */
    protected void proxyExtChanged(Property property, Context context)
    {
    }

    /////////////////////////////////////////////////////////////////////////
    // Private stuff
    /////////////////////////////////////////////////////////////////////////
    
    private final BIDdfWriteRequest makeWriteRequest(boolean isAuto)
    {
        // With no request type for the chosen operation, no request is built and null is returned.
        Type rt = isAuto ? getAutoRequestType() : getWriteRequestType();
        if (rt==null) return null;
        BIDdfWriteRequest dwr = (BIDdfWriteRequest)rt.getInstance();
        dwr.setResponseTimeout(getDdfCommunicator().getDdfReceiver().getResponseTimeout());
        dwr.setRemainingRetryCount(getDdfCommunicator().getDdfTransmitter().getMaxRetryCount());
        dwr.setDeviceId((BDdfIdParams)getDdfDevice().getDeviceId().newCopy());
        // Device id and write parameters are copied. A request that is also a read request gets a
        // copy of the read parameters too.
        dwr.setWriteParameters((BDdfIdParams)getWriteParameters().newCopy());
        
        // set the read parameters on the write request if it is also a read request
        if(dwr instanceof BIDdfReadRequest)
        {
            ((BIDdfReadRequest)dwr).setReadParameters((BDdfIdParams)getReadParameters().newCopy());
        }

        // set the writable source on the write request
        setWritableSource(dwr);

        // The returned request names this extension as its only writable source.
        return dwr;
    }
    
    private final void setWritableSource(BIDdfWriteRequest writeRequest)
    {
        // A one-element array, so the request reports its results back to this extension alone.
        writeRequest.setWritableSource(new IDdfWritable[] { this });
    }
    
    public Type getAutoRequestType() 
    { 
        // Null unless the write parameters implement BIDdfAutoParams.
        if (getWriteParameters() instanceof BIDdfAutoParams)
        {
            return ((BIDdfAutoParams)getWriteParameters()).getAutoRequestType();
        }
        return null; 
    }
    
    public void doAuto()
    {
        // Runs on the network's background thread when queued by write().
        DdfWriteRequestUtil.doAuto(this);
    }
    
    public void doWrite(BStatusValue val)
    {
        // Receives the value captured when write() was called.
        DdfWriteRequestUtil.doWrite(this, val);
    }
    
    private final synchronized void registerToPollGroup() throws Exception
    {
        // The code is set before registration, under this object's lock, which getPollGroupCode
        // also takes.
        registeredPollGroupCode = lookupPollGroupCode();
        BDdfPollGroup.register(this);
    }
    
    private final synchronized void unregisterFromPollGroup() throws Exception
    {
        // Pruning reads the current code through getPollGroupCode, so it must run before the code
        // is cleared below.
        BDdfPollGroup.unregister(this);
        cleanReadParametersTable();
        registeredPollGroupCode = null;
    }
        
    private final Array getAllKnownDifferentReadParametersForDevice()
    {                
        // Every point on the same device gets the same Array instance. It is created on first use
        // under the lock of the static table, so two points cannot create separate lists.
        BDdfDevice ddfDevice = getDdfDevice();
        Array allKnownDifferentReadParametersForDevice = null;
        
        synchronized(readParametersForDevices)
        {
            allKnownDifferentReadParametersForDevice = (Array)readParametersForDevices.get(ddfDevice);
            if(allKnownDifferentReadParametersForDevice == null)
            {
                allKnownDifferentReadParametersForDevice = new Array();
                readParametersForDevices.put(ddfDevice, allKnownDifferentReadParametersForDevice);
            }
        }    
        return allKnownDifferentReadParametersForDevice;
    }
    
    private final Object lookupPollGroupCode()    
    {
        // Returns an existing representative whenever one groups with this point's parameters, so
        // grouped points share one code object. For example, with table [A], if A.groupWith(P) is
        // true the code is A. Otherwise a copy P' is appended and becomes the code.
        BIDdfReadParams result = null;
        BDdfIdParams readParams = getReadParameters();
        Array allKnownDifferentReadParametersForDevice = getAllKnownDifferentReadParametersForDevice();
                
        synchronized (allKnownDifferentReadParametersForDevice)
        {
            // loop over each set of read parameters discovered so far and determine if the requested read params can be grouped with existing read params
            BIDdfReadParams readParamsFound = null;
            int size = allKnownDifferentReadParametersForDevice.size();
            Object[] params = allKnownDifferentReadParametersForDevice.array();
            
            // The scan stops at the first match, so when several representatives accept the
            // parameters, the earliest one added wins.
            for (int i = 0; i < size && readParamsFound == null; ++i)
            {
                BIDdfReadParams readParamsTested = (BIDdfReadParams)params[i];
                if (readParamsTested.groupWith((BIDdfReadParams)readParams))
                {
                    readParamsFound = readParamsTested;
                }
            }
            
            if (readParamsFound == null)
            {
                // A copy is stored, so later edits to this point's read parameters do not change a
                // representative that other points share.
                readParamsFound = (BIDdfReadParams)readParams.newCopy();
                allKnownDifferentReadParametersForDevice.add(readParamsFound);
            }
            
            result = readParamsFound;
        }
                
        return result;
    }
    
    private final void cleanReadParametersTable()
    {
        // The code object was created by newCopy of BDdfIdParams, so this cast matches what
        // lookupPollGroupCode stored.
        BDdfIdParams readParams = (BDdfIdParams)getPollGroupCode();
        // Every point under the device extension is scanned, this point's own proxy included.
        BControlPoint[] controlPoints = getDeviceExt().getPoints();
        boolean found = false;

        // loop over all the control points until one is found that has read parameters equivalent to this point
        for (int i = 0; i < controlPoints.length && !found; ++i)
        {
            // if it is a proxy extension proxying for one of our points, see if the read parameters match
            if (controlPoints[i].getProxyExt() instanceof BDdfProxyExt)
            {
                // Only BDdfProxyExt proxies are compared. The entry is kept while any of them,
                // this one included, still has read parameters equivalent to the code.
                found = ((BDdfProxyExt)controlPoints[i].getProxyExt()).getReadParameters().equivalent(readParams);
            }
        }

        if (!found)
        {
            Array allKnownDifferentReadParametersForDevice = getAllKnownDifferentReadParametersForDevice();
            synchronized (allKnownDifferentReadParametersForDevice)
            {
                allKnownDifferentReadParametersForDevice.remove(readParams);
                
                // clean out the entire entry if all read params for this device are gone.
                if(allKnownDifferentReadParametersForDevice.size() < 1)
                {
                    // Drops the device's key once its list is empty, so the static table does not
                    // keep empty lists for devices.
                    readParametersForDevices.remove(getDdfDevice());
                }
            }
        }
    }
    
    private final void initState()
    {
        // Also called from the constructor, so a new extension starts unsubscribed with no
        // poll-group code.
        isReadSubscribed = false;
        registeredPollGroupCode = null;
    }

    /**
     * Shared by all instances across all devices. It maps each BDdfDevice to an Array of
     * representative read parameters that serve as poll-group codes.
     */
    private static Hashtable readParametersForDevices = new Hashtable(); // Hashtable of Arrays

    /**
     * Set by readSubscribed and cleared by readUnsubscribed, both under this object's lock;
     * changed() uses it to restore the subscription after regrouping.
     */
    private boolean isReadSubscribed;
    /**
     * The representative object from the device table, or null when the point is outside every
     * group.
     */
    private Object registeredPollGroupCode;
}
