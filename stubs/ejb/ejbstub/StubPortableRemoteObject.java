/*
 * Stand-in for the RMI-IIOP runtime behind javax.rmi.PortableRemoteObject (an ORB is not
 * rebuilt): the delegate that the system property javax.rmi.CORBA.PortableRemoteObjectClass
 * names. The homes of StubInitialContextFactory are local objects, so narrow checks the type
 * and returns the object itself; nothing is exported.
 */
package ejbstub;

import java.rmi.Remote;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class StubPortableRemoteObject implements PortableRemoteObjectDelegate {

	public Object narrow(Object narrowFrom, Class narrowTo) {
		if (!narrowTo.isInstance(narrowFrom)) {
			throw new ClassCastException(narrowFrom + " is not a " + narrowTo.getName());
		}
		return narrowFrom;
	}

	public void exportObject(Remote obj) {
		throw new UnsupportedOperationException();
	}

	public Remote toStub(Remote obj) {
		throw new UnsupportedOperationException();
	}

	public void unexportObject(Remote obj) {
		throw new UnsupportedOperationException();
	}

	public void connect(Remote target, Remote source) {
		throw new UnsupportedOperationException();
	}

}
