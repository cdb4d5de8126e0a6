package com.tridium.ddf.point;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfWritable;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The interface of a writable device point as seen by writable requests
 *
 */
public interface BIDdfWritable extends BInterface, IDdfWritable
{
    /*+ <AUTO BIDdfWritable> */
    /*- BEGIN AUTO GENERATED CODE -*/
    //
    // Type
    //

    /**
     * Get the static Type instance for this class.
     */
    static Type initType()
    {
      // Resolves the interface class through its array type and caches it in the helper class.
      Class c = BIDdfWritableClasses.typeClass;
      if (c == null) BIDdfWritableClasses.typeClass = c = BIDdfWritableClasses.classForName("[Lcom.tridium.ddf.point.BIDdfWritable;", false);
      return Sys.loadType(c);
    }

    /**
     * Set when the interface is first initialized.
     */
    public static final Type TYPE = initType();
    /*- END AUTO GENERATED CODE -*/
    /*- </AUTO> END AUTO GENERATED CODE -*/
    
    public Type getWriteRequestType();
    public BIDdfCommunicator getDdfCommunicator();

    /**
     * Implementations may return null when the point cannot make the request.
     */
    public BIDdfWriteRequest makeWriteRequest();
    public BIDdfWriteRequest makeAutoRequest();
}
