/*
 * Holds an m9.a_2 built from the given jobManager and callbacks.
 */
package wrapper;

import m9.b_2;

public final class ServiceDelegateHolder {

	public m9.a_2 delegate;

	public ServiceDelegateHolder(s9.a_2 jobManager, b_2.a_2 callbacks) {
		this.delegate = new m9.a_2(jobManager, callbacks);
	}
}
