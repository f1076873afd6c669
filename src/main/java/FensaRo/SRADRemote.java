/*
 * Remote, poolable view of the FensaRo call and disposal, each able to throw RemoteException.
 */
package FensaRo;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface SRADRemote extends Poolable 
{
    Object[] FensaRo(Object...rhs)
	throws RemoteException;

    void dispose()
	throws RemoteException;

}
