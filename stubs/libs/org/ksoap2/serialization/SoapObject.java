// Stand-in for ksoap2 (org.ksoap2.serialization): an element's namespace and name with its properties (name, value) in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> properties = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(String name, Object value) {
		propertyNames.add(name);
		properties.add(value);
	}

	public Object getProperty(int index) {
		return properties.get(index);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}
}
