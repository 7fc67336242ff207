/*
 * Serializable no-argument callback type, usable as a lambda or method reference target.
 */
package de.tr7zw.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence extends Serializable {
	
	public void invoke();
	
}
