// Stand-in for ksoap2 (org.ksoap2): the SOAP envelope's body out (the request object) and body in (the parsed reply); speaks SOAP 1.1 only.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
